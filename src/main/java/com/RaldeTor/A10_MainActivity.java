/*
 * Runs a position-reporting screen on Android: it reads the fused location and a barometer, shows
 * latitude, longitude, barometric altitude and pressure, and texts the position by SMS to a saved
 * number. onCreate loads the settings from SharedPreferences, builds the location request and
 * callback, and wires the three buttons and the auto-send switch. The callback and the buttons
 * refresh the display through updateUIValues and send through Send_SMS, which first checks the
 * SIM, the number and SEND_SMS. Barometer readings pass through a Kalman filter in
 * onSensorChanged, and hPaToFeet turns the filtered pressure and the sea-level setting, which the
 * volume keys adjust, into altitude. onResume resets the filter, registers the barometer and shows
 * the one-time dialogs; onPause unregisters it, and onDestroy removes the location callback.
 */
package com.RaldeTor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class A10_MainActivity extends Activity implements SensorEventListener
{
    // constant definition
    // -----
    private static final double SLT_K = 288.15;
    /**
     * Standard atmosphere values used by hPaToFeet, together with SLT_K above: gravity in m/s²,
     * the specific gas constant of dry air in J/(kg·K), and a temperature lapse rate of -6.5 K per
     * km, negative because temperature falls with height. PA_PER_INHG turns the sea-level setting
     * in inches of mercury into pascals, and FT_PER_M turns metres into feet.
     */
    private static final double G_M_PER_S_PER_S = 9.80665;
    private static final double R_J_PER_KG_PER_K = 287.052;
    private static final double TLAPSE_K_PER_M = -0.0065;
    private static final double PA_PER_INHG = 3386;
    private static final double FT_PER_M = 3.2808399;
    // Kalman filter tuning parameters
    private static final double KF_VAR_MEASUREMENT = 0.05;
    /**
     * KF_VAR_ACCEL is given once to each new X_KalmanFilter, while KF_VAR_MEASUREMENT goes with
     * every barometer reading in onSensorChanged; these are the two variances the filter is tuned
     * with.
     */
    private static final double KF_VAR_ACCEL = 0.0075;
    // Dialog types
    private static final int DIALOG_LEGAL = 0;
    /**
     * Ids passed to showDialog and matched in onCreateDialog; any other id makes onCreateDialog
     * return null.
     */
    private static final int DIALOG_ADMONITION = 1;
    private static final int DIALOG_PRESSURE = 2;
    private static final int DIALOG_SIM = 3;
    // Saved states
    static final String KEY_LEGAL_OK = "legaled";
    //
    // SMS variables
    // -----
    static final String SHARED_PREF_NAME_SEND = "mysettingssmssender";
    //
    static final String KEY_PRENAME = "prename";
    /**
     * Keys into the SharedPreferences file named by SHARED_PREF_NAME_SEND. onCreate reads each one
     * with a null default, so a key that was never saved comes back as null.
     */
    static final String KEY_FULLNAME = "fullname";
    static final String KEY_PASSWORD = "password";
    static final String KEY_EMAIL = "emailname";
    static final String KEY_EMAILPROVIDER = "emailprovider";
    static final String KEY_INTERVAL_TRACK_TIME = "tracktime";
    static final String KEY_INTERVAL_TRACK_DISTANCE = "trackdistance";
    //
    static final String KEY_SEND_TO_ID = "send_to_id";
    /**
     * The value under this key is compared with "ON" in onCreate. A missing value counts as "ON",
     * and any other string lets the screen turn off.
     */
    static final String KEY_SCREEN_ON_SWITCH = "swscreenonSET";
    //
    SharedPreferences sharedPreferencesSEND;
    SharedPreferences.Editor editor;
    //
    String prename = "";
    String fullname = "";
    String password = "";
    String emailname = "";
    String emailprovider = "";
    /**
     * These defaults are replaced in onCreate by whatever the preferences hold, including null
     * when nothing was saved. They are parsed into the two ints below only when a name is saved.
     */
    String tracktime = "500";
    String trackdistance = "25";
    // SEND SMS to
    String send_to_id = "";
    String sw_screen_on_SET = "";

    /**
     * Milliseconds between location updates and metres of smallest movement, copied into
     * locationRequest in onCreate. These initial values stay in force when no name is saved.
     */
    int Interval_TrackTime = 500;
    int Interval_TrackDistance = 25;

    /**
     * Set to "ON" in onCreate when both name fields are saved, otherwise "OFF".
     */
    String LogIn="OFF";
    /**
     * My_Number is filled from TelephonyManager.getLine1Number only by the panic button.
     * Panic_Message is the text appended after the "---" line of the next SMS. Send_SMS sets it to
     * null after building the message, so every caller assigns it right before the call.
     */
    String My_Number;
    String Panic_Message;


    TelephonyManager telephonyManager=null;

    //Buttons
    Button btn_Settings;
    Button btn_Panic;
    Button btn_Direct_SMS;

    // GPS variables
    // -----
    X_LocationTrack locationTrack;
    // G.Fusion GPS & Net -----
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Built once in onCreate and reused by every requestLocationUpdates call in this class; the
     * callback is also what onDestroy removes.
     */
    LocationRequest locationRequest;
    LocationCallback locationCallBack;
    // -----
    double longitude;
    double latitude;
    double altitude_ft;
    double altitude_m;
    /**
     * This counts the SMS that Send_SMS sent since the activity was created.
     */
    int SMS_number=0;

    // CheckBox
    Integer SMS_OK = 0;
    // Switch
    SwitchCompat sw_send_sms;

    //----------------------------------------------------------------------------------------------------------
    // Volume keys adjust the sea level pressure
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // in hundredths of inHg
        long tmp_delta;
        //
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN))
        {
            // Working in whole hundredths keeps repeated presses from drifting by floating-point
            // error: 29.92 becomes 2992, one press up gives 2993, and that is stored back as
            // 29.93.
            tmp_delta = Math.round(100 * slp_inHg);

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            {
                // The two bounds clamp the value to 28.10 through 31.00 inHg, the same range
                // onResume accepts; at 3100 a further press up leaves it unchanged.
                if (tmp_delta < 3100) ++tmp_delta;
            }
            else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            {
                if (tmp_delta > 2810) --tmp_delta;
            }
            //
            slp_inHg = tmp_delta / 100.0;
            //
            updateUIValues();
            // Returning true consumes the volume keys, so the system volume does not change while
            // this screen has focus; the updateUIValues call above shows the new altitude at once.
            // Other keys return false and are handled normally.
            return true;
        } else
        {
            return false;
        }
    }

    // --------------------------------------------------------------------------
    // Height calc
    //
    double hPaToFeet(double qnh_inHg, double indicated_hPa)
    {
        // Compute pressure ratio
        double pRatio = (indicated_hPa * 100.0) / (qnh_inHg * PA_PER_INHG);
        // Inverts the standard-atmosphere pressure law h = T0 × ((p/p0)^(−L·R/g) − 1) / L, with an
        // exponent of about 0.1903. Example: 1013.0912 hPa read with a setting of 29.92 inHg gives
        // 101309.12 / 101309.12 = 1 and a height of 0 m; a ratio of 0.9 gives about 880 m,
        // returned as about 2887 ft. Pressures below the sea-level value give positive heights.
        // The result in metres is also left in altitude_m.
        altitude_m = ((Math.pow(pRatio, ((-TLAPSE_K_PER_M * R_J_PER_KG_PER_K) / G_M_PER_S_PER_S)) - 1) * SLT_K) / TLAPSE_K_PER_M;
        // Return height metres converted to feet
        return altitude_m * FT_PER_M;
    }



    /**
     * Reads the saved settings, picks the layout with or without keep-screen-on, opens the
     * registration screen when no name is saved, binds the views, creates the filter and the
     * barometer sensor, asks for SEND_SMS, and builds the location request, the location callback
     * and the click handlers. Nothing in this method calls requestLocationUpdates directly; the
     * callback and the handlers do.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Enable CloseGuard to report unclosed resources
        try
        {
            // Turns on the platform's CloseGuard reporting by reflection on
            // dalvik.system.CloseGuard. If the class or method cannot be reached, the exception is
            // rethrown unchecked and onCreate stops there.
            Class.forName("dalvik.system.CloseGuard")
                    .getMethod("setEnabled", boolean.class)
                    .invoke(null, true);
        } catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }

        // Get values from settings

        sharedPreferencesSEND = getSharedPreferences(SHARED_PREF_NAME_SEND, Context.MODE_PRIVATE);
        prename = sharedPreferencesSEND.getString(KEY_PRENAME,null);
        fullname = sharedPreferencesSEND.getString(KEY_FULLNAME,null);
        password = sharedPreferencesSEND.getString(KEY_PASSWORD,null);
        emailname = sharedPreferencesSEND.getString(KEY_EMAIL,null);
        emailprovider = sharedPreferencesSEND.getString(KEY_EMAILPROVIDER,null);

        tracktime = sharedPreferencesSEND.getString(KEY_INTERVAL_TRACK_TIME,null);
        trackdistance = sharedPreferencesSEND.getString(KEY_INTERVAL_TRACK_DISTANCE,null);

        send_to_id = sharedPreferencesSEND.getString(KEY_SEND_TO_ID,null);
        sw_screen_on_SET = sharedPreferencesSEND.getString(KEY_SCREEN_ON_SWITCH,null);

        // legaled comes from the stored flag, defaulting to false. If the activity is recreated,
        // onRestoreInstanceState later replaces it with the value saved in the bundle.
        legaled = sharedPreferencesSEND.getBoolean(KEY_LEGAL_OK, false);

        //--- SWITCH SCREEN ON/OFF
        if (sw_screen_on_SET==null)
        {
            // A missing setting defaults to keeping the screen on.
            sw_screen_on_SET="ON";
        }
        
        //--- SWITCH SCREEN ON/OFF
        if (sw_screen_on_SET.equals("ON"))
            {
                // In this branch both the view's keep-screen-on flag and the window flag
                // FLAG_KEEP_SCREEN_ON are set, while the other branch clears the window flag, so
                // the stored choice takes effect each time the screen is created.
                View v = getLayoutInflater().inflate(R.layout.a10_activity_main, null);
                v.setKeepScreenOn(true);
                setContentView(v);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        else
            {
                setContentView(R.layout.a10_activity_main);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        // ---------------------
        setTitle("[GPS Sender]");

        // Lock the app to Portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // A saved first and last name counts as registered.
        if(prename != null && fullname != null)
        {
            LogIn = "ON";
            // Both interval strings must hold decimal integers here; Integer.parseInt throws
            // NumberFormatException for null or non-numeric text.
            Interval_TrackTime=Integer.parseInt(tracktime);
            Interval_TrackDistance=Integer.parseInt(trackdistance);
        }
        else
        {
            LogIn = "OFF";
            // NOT LEGALED YET
            legaled = false;
            // Without a saved name, the legal consent is cleared in the preferences as well, and
            // the registration screen is opened on top. onCreate still runs to its end, so this
            // screen is fully set up underneath.
            editor = sharedPreferencesSEND.edit();
            editor.putBoolean(KEY_LEGAL_OK,false);
            editor.apply();
            Intent myIntent = new Intent(this, X20_RegistrationSettings.class);
            startActivity(myIntent);

        }


        //get Settings set textview on layout

        lat_txt = findViewById(R.id.tv_lat);
        // These lookups need setContentView above to have run. The text fields are written by
        // updateUIValues and by the callback and button handlers.
        lon_txt = findViewById(R.id.tv_lon);
        degrees_txt = findViewById(R.id.tv_degrees);

        sms_sent_txt = findViewById(R.id.tv_sms_sent);

        altitude_in_ft_txt = findViewById(R.id.altitude_in_ft);
        altitude_in_m_txt = findViewById(R.id.altitude_in_m);

        pressure_baro_txt = findViewById(R.id.pressure_baro);

        btn_Settings = findViewById(R.id.btn_settings);
        btn_Panic =  findViewById(R.id.btn_panic);
        btn_Direct_SMS =  findViewById(R.id.btn_direct_sms);

        sw_send_sms = findViewById(R.id.sw_send_sms);

        // --------------------------------------------------------------------------
        // Create the Kalman filter object
        pressure_hPa_filter = new X_KalmanFilter(KF_VAR_ACCEL);

        // Create a sensor manager to receive raw barometer readings
        try
        {
            // If getSystemService throws, sensor_manager stays null, the getDefaultSensor call
            // below then throws too and is caught, and sensor_pressure stays null.
            // getDefaultSensor also returns null on a device without a barometer. Either way
            // onResume then shows the no-barometer dialog.
            sensor_manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        } catch (Exception e)
        {
            Toast.makeText(this, "Sensor Manager ERROR!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
        // Create barometer sensor
        try
        {
            sensor_pressure = sensor_manager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        //
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED)
        {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.SEND_SMS))
            {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
            } else
            {
                // No explanation needed, we can request the permission.
                // 123 is the request code for SEND_SMS
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.SEND_SMS},
                        123);
            }
        }

// SMS SEND RULES  ------------------------------------------------------------
        //
        locationRequest = new LocationRequest();
        // Specify Time
        locationRequest.setInterval(Interval_TrackTime);
        // Interval and fastest interval are both set to Interval_TrackTime, in milliseconds.
        // Updates are further held back until the device has moved Interval_TrackDistance metres;
        // with the defaults, that is 500 ms and 25 m.
        locationRequest.setFastestInterval(Interval_TrackTime);
        // Specify Distance
        locationRequest.setSmallestDisplacement(Interval_TrackDistance);
        //
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        //
// CALLBACK ----------------------------------------------------------------------------
        locationCallBack = new LocationCallback() {

            // Runs for each batch of locations. Without either location permission it asks for
            // fine location under request code 99 and returns. Otherwise it refreshes the fused
            // last location, registers the request again with this same callback and redraws the
            // screen. While the switch is on, it sends one position SMS per batch, so the
            // request's interval and smallest displacement also set how often automatic messages
            // go out.
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                if (ActivityCompat.checkSelfPermission(
                        A10_MainActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(
                                A10_MainActivity.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    //---------------------------------------------------------------------------------------------------------------------
                    // PERMISSION  --------------------------------
                    //---------------------------------------------------------------------------------------------------------------------
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)         // API 23: Build.VERSION_CODES.M
                    {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                        return;
                    } else {
                        ActivityCompat.requestPermissions(
                                A10_MainActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                99);
                        return;
                    }
                }
                //------------------------------------------------------------------------------------------
                // CALLBACK  --------------------------------
                //------------------------------------------------------------------------------------------
                //g. Fusion GPS & Net --------------------------------------------
                updateGPS();
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallBack, null);
                updateGPS();
                //---------------------------------------------------------------------------------------------------------------------
                updateUIValues();

                // AUTO SEND
                if(SMS_OK == 1)
                {
                    // An empty panic text leaves only the position lines and the "---" separator
                    // in an automatic message.
                    Panic_Message = "";
                    Send_SMS();
                }

                // %2d right-aligns the count in two characters: 7 shows as " 7", and 12 as "12".
                sms_sent_txt.setText(String.format("%2d", SMS_number));

            }
        };

        // Open the settings
        btn_Settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same registration screen that onCreate opens when no name is saved.
                Intent myIntent = new Intent(A10_MainActivity.this, X20_RegistrationSettings.class);
                startActivity(myIntent);
            }
        });

        // Switch automatic sending on/off
        sw_send_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches start location updates. SMS_OK only decides whether the location
                // callback sends an SMS on each update, so switching off keeps updates and display
                // refreshes coming without texting.
                if (sw_send_sms.isChecked()) {
                    SMS_OK = 1;
                    startLocationUpdates();
                } else {
                    SMS_OK = 0;
                    startLocationUpdates();
                }
            }
        });

        // SOS message with name, own number and time
        btn_Panic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startLocationUpdates runs first because it assigns fusedLocationProviderClient
                // through updateGPS. The check below returns before the client is used whenever
                // neither location permission is held, and in that same case startLocationUpdates
                // returned without assigning it.
                startLocationUpdates();
                if (ActivityCompat.checkSelfPermission(
                        A10_MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(
                                A10_MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                    } else {
                        ActivityCompat.requestPermissions(A10_MainActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                    }
                    return;
                }
                // updateUIValues runs synchronously and recomputes altitude_m and the coordinates,
                // which Send_SMS puts into the message. The fused last location from updateGPS
                // arrives later, through its success listener.
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallBack, null);
                startLocationUpdates();
                updateGPS();
                updateUIValues();

                // Own phone number
                if (ActivityCompat.checkSelfPermission(
                        A10_MainActivity.this, Manifest.permission.READ_PHONE_NUMBERS)
                        == PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(
                                A10_MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_GRANTED) {
                    // With both phone permissions granted, the own number comes from
                    // getLine1Number, which returns null when the number is unavailable.
                    telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    My_Number = telephonyManager.getLine1Number();
                } else if (ActivityCompat.checkSelfPermission(
                        A10_MainActivity.this, Manifest.permission.READ_PHONE_NUMBERS)
                        != PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(
                                A10_MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                    // With both phone permissions missing, this asks for them and ends the click
                    // without sending. READ_PHONE_NUMBERS exists only from API 26 (O), so on API
                    // 23 to 25 only READ_PHONE_STATE is requested.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_NUMBERS,
                                    Manifest.permission.READ_PHONE_STATE}, 100);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                        }
                    } else {
                        ActivityCompat.requestPermissions(A10_MainActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                    }
                    return;
                }
                // Reached when both phone permissions are granted, or when exactly one of them is,
                // because the else-if above only catches the case where both are missing; the
                // number is read once more here.
                telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                My_Number = telephonyManager.getLine1Number();

                // The SOS text has four lines: "SOS", first and last name, own number, and local
                // date and time in yyyy/MM/dd -HH:mm form. Send_SMS appends it after the position
                // lines, so it is the first text to be cut by the length limit there.
                String d_date_time = new SimpleDateFormat("yyyy/MM/dd -HH:mm").format(new Date());
                Panic_Message = "SOS\n" + prename + " " + fullname + "\n" + My_Number + "\n" + d_date_time + "\n";
                Send_SMS();
                sms_sent_txt.setText(String.format("%2d", SMS_number));
            }
        });

        // Position message without extra text
        btn_Direct_SMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the panic button without the phone-number steps; the empty
                // Panic_Message makes the SMS carry only the position lines.
                startLocationUpdates();
                if (ActivityCompat.checkSelfPermission(
                        A10_MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(
                                A10_MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                    } else {
                        ActivityCompat.requestPermissions(A10_MainActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                    }
                    return;
                }
                fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallBack, null);
                startLocationUpdates();
                updateGPS();
                updateUIValues();
                Panic_Message = "";
                Send_SMS();
                sms_sent_txt.setText(String.format("%2d", SMS_number));
            }
        });
    }

//@@@@@@@@@@@@@@@@@@@@@
    @Override
    public void onResume()
    {
        // Each resume rebuilds the barometer state and shows any pending dialogs. The sea-level
        // setting is checked, the Kalman filter is recreated and reset, the barometer listener
        // removed by onPause is registered again, and the SIM state and the legal consent are
        // checked.
        super.onResume();

        try
        {
            this_activity=this;
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Check for sane bounds and set to standard pressure if not correct
        if ((slp_inHg < 28.1) || (slp_inHg > 31))
        {
            // A fresh activity has slp_inHg at 0, outside the range, so it starts at 29.92 inHg. A
            // value restored by onRestoreInstanceState, which runs before onResume, is kept when
            // it lies within 28.1 to 31.
            slp_inHg = 29.92;
        }
        // 1013.0912 hPa equals 29.92 inHg × 3386 Pa/inHg ÷ 100, so until the first sensor reading
        // the filter starts at standard pressure. The altitude shown from it is exactly 0 only
        // while the sea-level setting is also 29.92.
        pressure_hPa = 1013.0912;
        // Create Kalman filter object
        pressure_hPa_filter = new X_KalmanFilter(KF_VAR_ACCEL);
        // Reset Kalman filter to current pressure
        try
        {
            // A new filter on every resume, reset to that pressure, drops whatever the filter had
            // settled on before the pause.
            pressure_hPa_filter.reset(pressure_hPa);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Get starting time
        last_measurement_time = SystemClock.elapsedRealtime() / 1000.0;
        // Update UI
        updateGPS();
        // The timestamp taken just before, in seconds of elapsedRealtime, makes the first sensor
        // update after a resume use the time since the resume as its step, not the length of the
        // pause.
        updateUIValues();
        //
        // Admonish the user
        if (!admonished)
        {
            // The flag is set right after showDialog, before the user answers, and it is kept in
            // the saved bundle, so the admonition does not show again on a later resume or after
            // recreation.
            showDialog(DIALOG_ADMONITION); //1
            admonished = true; //1
        }

        // Check for required sensors & display error if needed
        // Register app to listen for pressure sensor changes if available
        if (sensor_pressure != null)
        {
            try
            {
                // SENSOR_DELAY_NORMAL readings drive onSensorChanged, which calls updateUIValues
                // on every reading; onPause removes this listener again.
                sensor_manager.registerListener(this, sensor_pressure, SensorManager.SENSOR_DELAY_NORMAL);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else if (!pressured)
        {
            // Without a barometer the dialog appears once per instance; its negative button closes
            // the screen.
            showDialog(DIALOG_PRESSURE); //2
            pressured = true; //1
        }


        boolean ok;

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The same SIM check as in Send_SMS. Here every state other than READY leads to the SIM
        // dialog, including the states handled by the default branch, which show no toast.
        switch (telephonyManager.getSimState())
        {
            case TelephonyManager.SIM_STATE_READY:
                ok = true; // SIM is ready, go ahead
                break;

            case TelephonyManager.SIM_STATE_ABSENT:
                // SIM is not present
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR:SIM state not available!", Toast.LENGTH_SHORT).show();
                break;

            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR:SIM Network failure!", Toast.LENGTH_SHORT).show();
                //Network locked
                break;

            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR:SIM-PIN required!", Toast.LENGTH_SHORT).show();
                //PIN required
                break;

            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR:SIM-PUK required!", Toast.LENGTH_SHORT).show();
                //PUK required - SIM is disabled permanently
                break;

            case TelephonyManager.SIM_STATE_UNKNOWN:
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR: check SIM! Status unknown!", Toast.LENGTH_SHORT).show();
                //UNKNOWN SIM state
                break;

            default:
                ok = false;
                break;
        }

        if(!ok)
        {
            showDialog(DIALOG_SIM);
            simed=true;
        }

        //check
        if (!legaled) {
            // Without stored consent the legal dialog appears on every resume; only its positive
            // button sets legaled to true.
            showDialog(DIALOG_LEGAL);
        }

    }

    //startlocation
    private void startLocationUpdates() {
        // Asks for fine location under request code 99 and returns if neither fine nor coarse
        // location is granted. Otherwise it assigns the client through updateGPS and registers
        // locationCallBack with locationRequest.
        if (ActivityCompat.checkSelfPermission(
                A10_MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(
                        A10_MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            //
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            } else {
                ActivityCompat.requestPermissions(A10_MainActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            }
            return;
        }
        //---------------------------------------------------------------------------------------------------------------------

        //g.Fusion GPS & Net  ---------------------------------------------------------------------------------------------------------------------
        updateGPS();
        // updateGPS must run before this call, because it is the only place
        // fusedLocationProviderClient is assigned.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallBack, null);
        updateGPS();
    }


    //--------------------------------------------------------------------------------------
    //g.Fusion GPS & Net --------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------
    private void updateGPS() {
        // Google Services location client
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(A10_MainActivity.this);
        //---------------------------------------------------------------------------------------------------------------------
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)

                == PackageManager.PERMISSION_GRANTED) {
            // permission granted: use the last known location
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(A10_MainActivity.this, new OnSuccessListener<Location>() {
                // The last known location arrives asynchronously. The screen is redrawn first and
                // only then are the fields set. A null location, which getLastLocation returns
                // when no fix is known, leaves the old coordinates in place.
                @Override
                public void onSuccess(Location location) {
                    updateUIValues();
                    //---------------------------------------------------------------------------------------------------------------------
                    if (location != null) {
                        longitude = location.getLongitude();
                        latitude = location.getLatitude();
                    }
                }
            });
        }
        //---------------------------------------------------------------------------------------------------------------------
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
            // permission missing, ask
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)         // API 23: Build.VERSION_CODES.M
            {
                // Request code 99 is used for every location permission request in this class.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            } else {
                ActivityCompat.requestPermissions(A10_MainActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            }
        }
        //---------------------------------------------------------------------------------------------------------------------
    }


    //@@@@@@@ Update GUI ---------------------------------
    //---------------------------------------------------
    private void updateUIValues()
    {

        // A new tracker is created on every call, and this method runs on every pressure sensor
        // event as well as on location events; location_alerted keeps the settings alert to one.
        locationTrack = new X_LocationTrack(this);
        //---------------------------------------------------------------------------------------------------------------------
        if (ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
        //---------------------------------------------------------------------------------------------------------------------
        // PERMISSION  --------------------------------
        //---------------------------------------------------------------------------------------------------------------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)         // API 23: Build.VERSION_CODES.M
        {
            // Without either location permission the request is made and the method ends before
            // any text is written, so the screen keeps its previous values.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        } else {
            ActivityCompat.requestPermissions(A10_MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }
        //---------------------------------------------------------------

        return;
    }

    // check gps coodinates
    if(locationTrack.canGetLocation(locationRequest,locationCallBack,null)){
        // A successful read clears the flag, so the settings alert may show again the next time
        // location becomes unavailable.
        location_alerted = false;

        longitude = locationTrack.getLongitude();
        latitude = locationTrack.getLatitude();
        //
        // Height calc
        try
        {
            // Altitude uses the filtered pressure from getXAbs, not the raw pressure_hPa shown
            // below. hPaToFeet already stores metres in altitude_m, and multiplying the feet by
            // 0.3048 gives back almost the same metres, since 3.2808399 × 0.3048 is about 1.
            altitude_ft = hPaToFeet(slp_inHg, pressure_hPa_filter.getXAbs());
            altitude_m = altitude_ft * 0.3048;
        } catch (Exception e)
        {
            // On any exception both heights fall back to 0.
            altitude_ft = 0;
            altitude_m = 0;
            e.printStackTrace();
        }

        //---
    }else if (!location_alerted){
        //if we not get the coordiantes then let's show the settings, once until location is on again
        locationTrack.showSettingsAlert();
        location_alerted = true;
    }

        // Map to text
        //
        sms_sent_txt.setText(String.format("%2d", SMS_number));

        // Feet are shown with no decimals, metres with two and the raw pressure with three, each
        // followed by a newline. String.format uses the default locale, so the decimal separator
        // follows the device language.
        try
        {
            // display in UI

            altitude_in_ft_txt.setText(String.format("%4.0f\n", altitude_ft));
            altitude_in_m_txt.setText(String.format("%4.2f\n", altitude_m));
            //
            pressure_baro_txt.setText(String.format("%4.3f\n", pressure_hPa));
        }
        catch(Exception e)
        {
            altitude_in_ft_txt.setText("000.000");
            altitude_in_m_txt.setText("000.000");

            pressure_baro_txt.setText("000.0");
            e.printStackTrace();
        }

        // GPS

        DecimalFormat mlatlon = new DecimalFormat("#.######");
        // The pattern #.###### gives at most six decimals and drops trailing zeros, so 48.1371543
        // shows as 48.137154 and 10.5 as 10.5.
        lat_txt.setText(mlatlon.format(locationTrack.getLatitude()));
        lon_txt.setText(mlatlon.format(locationTrack.getLongitude()));

        // Position Degrees
        //
        StringBuilder sb = new StringBuilder();
        // The sign picks the hemisphere letter and the absolute value is formatted, so a latitude
        // of -33.5 is written with S as 33 degrees 30 minutes. Location.convert with
        // FORMAT_SECONDS returns degrees, minutes and seconds separated by colons, which split
        // into the three parts used below.
        if (locationTrack.getLatitude() < 0) {
            sb.append(" S ");
        } else {
            sb.append(" N ");
        }
        String[] lat = Location.convert(Math.abs(locationTrack.getLatitude()), Location.FORMAT_SECONDS).split(":");
        sb.append(lat[0]).append("°").append(lat[1]).append("'").append(lat[2]).append("\"");
        //
        sb.append("\n ");

        //
        if (locationTrack.getLongitude() < 0) {
            // Longitude follows the same pattern on a second line, with W for negative values and
            // E otherwise.
            sb.append("W ");
        } else {
            sb.append("E ");
        }
        String[] lon = Location.convert(Math.abs(locationTrack.getLongitude()), Location.FORMAT_SECONDS).split(":");
        sb.append(lon[0]).append("°").append(lon[1]).append("'").append(lon[2]).append("\"");
        //
        //----------------------------------------------------------------
        degrees_txt.setText(sb.toString());

    }


    /**
     * Sends one position SMS to send_to_id when the SIM is ready and a number is saved, and
     * otherwise only shows a toast. Without SEND_SMS it asks for it, when no explanation is due,
     * and sends nothing. SMS_number is increased before the text is built, so the first
     * message reads "sent (1)". Latitude and longitude are refreshed here when canGetLocation
     * succeeds; altitude_m is the last value computed by updateUIValues. The null intents mean no
     * sent or delivery report comes back, and the toast appears either way.
     */
    private void Send_SMS()
    {
        // ================================================================
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        boolean ok;
        // Any SIM state other than READY blocks sending. The listed states also show their own
        // toast, and after the switch the "No SMS sent!" toast follows as well.
        switch (telephonyManager.getSimState())
        {
            case TelephonyManager.SIM_STATE_READY:
                ok = true; // SIM is ready, go ahead
                break;

            case TelephonyManager.SIM_STATE_ABSENT:
                // SIM is not present
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR:SIM state not available!", Toast.LENGTH_SHORT).show();
                break;

            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR:SIM Network failure!", Toast.LENGTH_SHORT).show();
                //Network locked
                break;

            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR:SIM-PIN required!", Toast.LENGTH_SHORT).show();
                //PIN required
                break;

            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR:SIM-PUK required!", Toast.LENGTH_SHORT).show();
                //PUK required - SIM is disabled permanently
                break;

            case TelephonyManager.SIM_STATE_UNKNOWN:
                ok = false;
                Toast.makeText(getApplicationContext(), "ERROR: check SIM! Status unknown!", Toast.LENGTH_SHORT).show();
                //UNKNOWN SIM state
                break;

            default:
                ok = false;
                break;
        }


        // SIM OK and a number saved -------------------------------------------------------
        if(ok && send_to_id != null)
        {
            // SEND-SMS
            //---------------------------------------------------
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.SEND_SMS)) {
                    // Show an explanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                } else {
                    // No explanation needed, we can request the permission.
                    // 123 is the request code for SEND_SMS
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.SEND_SMS},
                            123);
                }
                // Returning here skips the counter, so SMS_number counts only messages that reach
                // sendTextMessage.
                return;
            }
            //---------------------------------------------------

            locationTrack = new X_LocationTrack(this);
            // CHECK GPS COORDINATES
            if (locationTrack.canGetLocation(locationRequest,locationCallBack,null)) {
                // If the location cannot be read, the alert from showSettingsAlert appears, but
                // sending continues with the latitude and longitude held from earlier.
                longitude = locationTrack.getLongitude();
                latitude = locationTrack.getLatitude();
            } else {
                // Can't get location.
                locationTrack.showSettingsAlert();
                //GPS or Network is not enabled.
                // Ask user to enable GPS/network in settings.
            }
            //---------------------------------------------------------------------------------------------------------------------
            //
            // create MESSAGE
            // Get current date and time
            //
            String d_date_time = new SimpleDateFormat("yyyyMMdd_HHmmss'-'").format(new Date());
            //
            SMS_number += 1;
            //
            String Message=d_date_time +
                    "sent (" +
                    SMS_number +
                    ")\nID=" +
                    send_to_id +
                    "\n" +
                    "LAT=" +
                    latitude +
                    "\n" +
                    "LNG=" +
                    longitude +
                    "\n" +
                    "ALT=" +
                    altitude_m +
                    "\n" +
                    "---" +
                    "\n" +
                    Panic_Message;

            // Keep within one SMS
            if (Message.length() > 160) {
                // The date prefix, yyyyMMdd_HHmmss followed by a dash, is 16 characters long. A
                // text over 160 characters is cut to its first 159, so a 200-character message
                // goes out with 159, while a text of exactly 160 is sent whole. The panic text
                // sits at the end and is the part lost first.
                Message = Message.substring(0, 159);
            }

            //---------------------------------------------------------------------------------------------------------------------
            Panic_Message = null;
            //---------------------------------------------------------------------------------------------------------------------
            //SEND SMS
            SmsManager.getDefault().sendTextMessage(send_to_id, null , Message, null, null);
            //
            Toast.makeText(getApplicationContext(),
                    Message+
                            " sent to :"+send_to_id,Toast.LENGTH_LONG).show();
        }
        //---------------------------------------------------------------------------------------------------------------------
        // SIM not OK or no number -------------------------------------------------------------
        else
        {
            // Reached when the SIM is not ready or no destination number is saved.
            Toast.makeText(getApplicationContext(),
                    "No SMS sent!",Toast.LENGTH_LONG).show();
        }

    } // end send sms


    // ------------------------------------------------------------------------------------------------------------------------------------
    // Barometer data
    private Sensor sensor_pressure;

    // User-set sea level pressure, in inches of mercury
    private double slp_inHg;

    /**
     * Last barometric pressure reading, in hPa
     */
    private double pressure_hPa;

    /**
     * Kalman filter data
     */
    private X_KalmanFilter pressure_hPa_filter;
    /**
     * Tracks last measurement time for Kalman calculations
     */
    private double last_measurement_time;

    // housekeeping
    private boolean admonished = false;
    /**
     * admonished and pressured keep their dialogs to one showing, and legaled mirrors the stored
     * consent. These, with simed, go into the saved bundle and come back after recreation;
     * location_alerted is not saved and starts false again.
     */
    private boolean pressured = false;
    private boolean simed = false;
    private boolean legaled = false;
    private boolean location_alerted = false;

    //display
    A10_MainActivity this_activity;
    TextView sms_sent_txt;
    TextView lat_txt;
    TextView lon_txt;
    TextView degrees_txt;
    TextView pressure_baro_txt;
    TextView pressure_delta_txt;
    TextView pressure_filter_txt;
    TextView altitude_in_ft_txt;
    TextView altitude_in_m_txt;

    /**
     * Stays null if getSystemService failed in onCreate; onPause catches the exception that
     * unregisterListener then raises.
     */
    SensorManager sensor_manager;

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // slp_inHg is saved so that a volume-key adjustment survives recreation; onResume keeps it
        // if it is within range.
        super.onSaveInstanceState(outState);
        // Save UI state changes to the savedInstanceState.
        outState.putDouble("slp_inHg", slp_inHg);
        outState.putBoolean("admonished", admonished);
        outState.putBoolean("pressured", pressured);
        outState.putBoolean("simed", simed);
        outState.putBoolean("legaled", legaled);

    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate and before onResume, so the restored slp_inHg is what onResume
        // checks, and the restored legaled replaces the value onCreate read from the preferences.
        slp_inHg = savedInstanceState.getDouble("slp_inHg");
        admonished = savedInstanceState.getBoolean("admonished");
        pressured = savedInstanceState.getBoolean("pressured");
        simed = savedInstanceState.getBoolean("simed");
        legaled = savedInstanceState.getBoolean("legaled");
    }

    // pause
    @Override
    public void onPause()
    {
        super.onPause();
        // Unregister from sensor events
        try
        {
            // Paired with the registration in onResume, so the barometer delivers no readings
            // while the screen is not in the foreground.
            sensor_manager.unregisterListener(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // destroy
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Location updates end with the screen, so its callback sends no SMS once it is closed.
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallBack);
    }

    /**
     * Required by SensorEventListener; accuracy changes of the barometer are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
        // do nothing
    }

    // pressure sensor update
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Read pressure in hPa
        pressure_hPa = event.values[0];
        // Get current time
        double elapsed = SystemClock.elapsedRealtime() / 1000.0;
        // Update Kalman filter
        pressure_hPa_filter.update(pressure_hPa, KF_VAR_MEASUREMENT, elapsed - last_measurement_time);
        // Update last measurement time
        last_measurement_time = elapsed;
        //-------------------------------------------------------------------
        //DataUpdate
        updateUIValues();
        //-------------------------------------------------------------------
    }

    // --------------------------------------------------------------------------
    // Button click functions
    // legal
    public void legal(View v)
    {
        // The View parameter matches the signature of a click handler; it shows the legal dialog
        // again on demand.
        showDialog(DIALOG_LEGAL);
    }

    // --------------------------------------------------------------------------
    //    Dialogs
    // Create the non-cancelable dialogs on demand
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // showDialog calls this the first time an id is shown and reuses the dialog afterwards.
        // All four dialogs are non-cancelable, so back or an outside touch cannot close them and
        // the user must press a button.
        Dialog dialog = null;
        AlertDialog.Builder builder;
        switch (id)
        {
            case DIALOG_PRESSURE:
                // Inform the user that no barometer is detected
                builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.alert_pressure).setCancelable(false).setPositiveButton(R.string.alert_pressure_ack, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface di, int id)
                    {
                        di.dismiss();
                    }
                }).setNegativeButton(R.string.alert_pressure_abort, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface di, int id)
                    {
                        // The negative button closes this activity instead of continuing without a
                        // barometer.
                        finish();         // Exit the app
                    }
                });
                // Builds the dialog
                dialog = builder.create();
                break;
            //---------------------------------------------------------------------------
            case DIALOG_ADMONITION:
                // The admonition has only a positive button, so it can only be acknowledged.
                builder = new AlertDialog.Builder(this, R.style.AlertDialog_Legal);
                builder.setMessage(R.string.alert_admonition).setCancelable(false).setPositiveButton(R.string.alert_admonition_confirmation, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface di, int id)
                    {
                        di.dismiss();
                    }
                });
                // Builds the dialog
                dialog = builder.create();
                break;

            //---------------------------------------------------------------------------
            case DIALOG_LEGAL:
                //DIALOG_LEGAL_OK
                builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.alert_legal).setCancelable(false).setPositiveButton(R.string.alert_legal_confirmation, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface di, int id)
                    {
                        // Accepting stores consent in the preferences as well as in the field, so
                        // onCreate reads true on the next launch and onResume no longer shows the
                        // dialog.
                        legaled=true;
                        editor = sharedPreferencesSEND.edit();
                        editor.putBoolean(KEY_LEGAL_OK,true);
                        editor.apply();
                        di.dismiss();
                    }
                }).setNegativeButton(R.string.alert_legal_abort, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface di, int id)
                    {
                        // Declining stores false and closes the screen, so the dialog returns on
                        // the next launch.
                        legaled=false;
                        editor = sharedPreferencesSEND.edit();
                        editor.putBoolean(KEY_LEGAL_OK,false);
                        editor.apply();
                        finish();         // Exit the app
                    }
                });

                // Builds the dialog
                dialog = builder.create();
                break;
            //---------------------------------------------------------------------------
            case DIALOG_SIM:
                //DIALOG_SIM_ALERT
                builder = new AlertDialog.Builder(this,R.style.AlertDialog);
                builder.setMessage(R.string.alert_sim)
                        .setCancelable(false)
                        .setPositiveButton(R.string.alert_sim_confirm, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface di, int id)
                            {
                                di.dismiss();
                            }
                        }).setNegativeButton(R.string.alert_sim_decline, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface di, int id)
                            {
                                // Declining the SIM warning closes the screen; confirming keeps it
                                // open even though Send_SMS will still refuse to send while the
                                // SIM is not ready.
                                finish();         // Exit the app
                            }
                        });
                // Builds the dialog
                dialog = builder.create();
                break;
        }
        return dialog;
    }


}
