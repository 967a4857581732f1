/*
 * Settings screen that edits the sender's names, tracking intervals, target number and
 * keep-screen-on switch, storing them in SharedPreferences and copying them to a text file on
 * external storage. onCreate fills the fields from the preferences; save checks five length rules
 * and, only when all pass, applies the preferences and rewrites the file; load parses that file
 * back into the fields without touching the preferences. The shared Check counter links these
 * steps: main opens A10_MainActivity only while Check is 5, which the initial value, a passing
 * save or a successful load gives.
 */
package com.RaldeTor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class X20_RegistrationSettings extends AppCompatActivity {

    /**
     * Number of passed checks out of five; it starts at 5, so main lets the user continue even
     * before save or load has run, and only a failing save lowers it.
     */
    int Check = 5;
    /**
     * Cached copies of stored values; save takes names, intervals and target from the EditTexts,
     * and only sw_screen_on_SET from here, for the file's "Screen ON=" line.
     */
    String prename, fullname, trackdistance, tracktime, send_to_id, sw_screen_on_SET;
    SharedPreferences sharedPreferencesSEND;
    SharedPreferences.Editor editor;

    /**
     * Preference file holding every key below; onCreate, save and the switch listener all open it
     * with MODE_PRIVATE.
     */
    static final String SHARED_PREF_NAME_SEND = "mysettingssmssender";
    /**
     * Folder appended to the external base directory; together with filename it gives
     * User-Setting/_RaldeTor_Settings.txt, the file that save overwrites and load reads.
     */
    static String filepath = "/User-Setting/";
    static String filename = "_RaldeTor_Settings.txt";
    static final String KEY_PRENAME = "prename";
    static final String KEY_FULLNAME = "fullname";
    /**
     * Password, email name and provider are read from the preferences but never written by this
     * screen; save copies email name and provider into the file and writes an empty Password=
     * line.
     */
    static final String KEY_PASSWORD = "password";
    static final String KEY_INTERVAL_TRACK_TIME = "tracktime";
    static final String KEY_INTERVAL_TRACK_DISTANCE = "trackdistance";
    static final String KEY_EMAIL = "emailname";
    static final String KEY_EMAILPROVIDER = "emailprovider";
    static final String KEY_SEND_TO_ID = "send_to_id";
    /**
     * Stored as the strings "ON" or "OFF"; onCreate treats a missing value as "ON".
     */
    static final String KEY_SCREEN_ON_SWITCH = "swscreenonSET";
    EditText editPrename, editFullname, editTrackingTime, editTrackingDistance, editSendToID;
    X20_RegistrationSettings this_activity;
    TextView tvEmailName, tvPassword, tvEmailProvider;
    String password, emailname, emailprovider, Replace_Str;
    SwitchCompat sw_screen_on;
    private static final int DIALOG_LEGAL = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x20_registration_settings);
        setTitle("[GPS Sender] Settings");
        // Asks for fine location only when neither fine nor coarse access is granted; the request
        // does not block, so setup below continues at once whatever the user answers.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
            else
                ActivityCompat.requestPermissions(X20_RegistrationSettings.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 99);
        }
            // Each value is read with a null default, so on first start every field gets
            // setText(null) and shows empty.
            sharedPreferencesSEND = getSharedPreferences(SHARED_PREF_NAME_SEND, Context.MODE_PRIVATE);
            prename = sharedPreferencesSEND.getString(KEY_PRENAME, null);
            fullname = sharedPreferencesSEND.getString(KEY_FULLNAME, null);
            password = sharedPreferencesSEND.getString(KEY_PASSWORD, null);
            emailname = sharedPreferencesSEND.getString(KEY_EMAIL, null);
            emailprovider = sharedPreferencesSEND.getString(KEY_EMAILPROVIDER, null);
            tracktime = sharedPreferencesSEND.getString(KEY_INTERVAL_TRACK_TIME, null);
            trackdistance = sharedPreferencesSEND.getString(KEY_INTERVAL_TRACK_DISTANCE, null);
            send_to_id = sharedPreferencesSEND.getString(KEY_SEND_TO_ID, null);
            sw_screen_on_SET = sharedPreferencesSEND.getString(KEY_SCREEN_ON_SWITCH, null);

            sw_screen_on = findViewById(R.id.screen_on_switch);

            editPrename = findViewById(R.id.ed_prename_set);
            editPrename.setText(prename);
            editFullname = findViewById(R.id.ed_fullname_set);
            editFullname.setText(fullname);
            editTrackingTime = findViewById(R.id.ed_tracking_time);
            editTrackingTime.setText(tracktime);
            editTrackingDistance = findViewById(R.id.ed_tracking_distance);
            editTrackingDistance.setText(trackdistance);
            editSendToID = findViewById(R.id.ed_send_to_id);
            editSendToID.setText(send_to_id);

            // A missing switch value counts as ON, so a fresh install shows the switch checked.
            if (sw_screen_on_SET == null) {
                sw_screen_on_SET = "ON";
            }
            sw_screen_on.setChecked(sw_screen_on_SET.equals("ON"));
            // Tapping the switch stores its new state at once, independent of save, and adds or
            // clears FLAG_KEEP_SCREEN_ON on this window; the setChecked calls restate the state
            // the tap already gave.
            sw_screen_on.setOnClickListener(new View.OnClickListener() {
                public void onClick (View v){
                    if (sw_screen_on.isChecked()) {
                        editor = getSharedPreferences(SHARED_PREF_NAME_SEND, Context.MODE_PRIVATE).edit();
                        editor.putString(KEY_SCREEN_ON_SWITCH, "ON");
                        editor.apply();
                        sw_screen_on_SET = "ON";
                        sw_screen_on.setChecked(true);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        editor = getSharedPreferences(SHARED_PREF_NAME_SEND, Context.MODE_PRIVATE).edit();
                        editor.putString(KEY_SCREEN_ON_SWITCH, "OFF");
                        editor.apply();
                        sw_screen_on_SET = "OFF";
                        sw_screen_on.setChecked(false);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                }
            });
    }


    /**
     * Bound to a button; validates the five editable fields and, on success, applies the
     * preferences and rewrites the settings file, then reports "successfully saved" when Check is
     * 5 and "NOT saved" otherwise.
     */
    public void save(View v) {

        // Requests write access only when it is missing and no rationale should be shown; the call
        // does not block, so the write below runs in the same click whatever the user answers.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 23);
        }

        File path = null;
        // From Android 10 the folder lies under the app-specific external directory; older
        // versions use the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = new File(getExternalFilesDir(null) + filepath);
        }else {
            path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + filepath);
        }
        // mkdirs also creates missing parents; its result is not checked, so a failure surfaces
        // later as the IOException from FileOutputStream.
        if (!path.exists()) {
            path.mkdirs();
        }
        path.exists();

        try {

            // Email name and provider come only from the preferences, since this screen has no
            // fields for them.
            sharedPreferencesSEND = getSharedPreferences(SHARED_PREF_NAME_SEND, Context.MODE_PRIVATE);
            password = sharedPreferencesSEND.getString(KEY_PASSWORD, null);
            emailname = sharedPreferencesSEND.getString(KEY_EMAIL, null);
            emailprovider = sharedPreferencesSEND.getString(KEY_EMAILPROVIDER, null);

            // The file text is built from the fields before validation but written only when all
            // checks pass; '+' in the target becomes '00', so "+4917012345" is saved as
            // "004917012345". Load reads the first eight lines by position, so this order must
            // match it.
            String data = "Prename=" + editPrename.getText().toString() + "\nFullname=" + editFullname.getText().toString()+ "\nPassword=\nEmailName=" + emailname + "\nEmailProvider=" + emailprovider +
                    "\nTrack Interval Time=" + editTrackingTime.getText().toString() + "\nTrack Interval Distance=" + editTrackingDistance.getText().toString() + "\nSend to ID=" + editSendToID.getText().toString().replaceAll(Pattern.quote("+"), "00") + "\nScreen ON="
                    + sw_screen_on_SET + "\n";

            // Edits are staged in this editor and reach the preferences only through apply below
            // when Check is 5; otherwise they are dropped with the editor.
            editor = sharedPreferencesSEND.edit();

            //----:::::::: prename ::::::::::::::----
            //---no numbers or special character!---
            editPrename.setFilters(new InputFilter[]{new G10_ValidateFilter_name()});
            // setFilters replaces any filters the layout defined and acts only on later edits, not
            // on text already in the field, so the value stored here is not checked for
            // characters.
            editor.putString(KEY_PRENAME, editPrename.getText().toString());
            //-------------------------------------

            //----:::::::: fullname ::::::::::::::----
            //---no numbers or special character!---
            editFullname.setFilters(new InputFilter[]{new G10_ValidateFilter_name()});
            editor.putString(KEY_FULLNAME, editFullname.getText().toString());
            //---------------------------------------

            editTrackingTime.setFilters(new InputFilter[]{new G10_ValidateFilter_pure_numbers()});
            editor.putString(KEY_INTERVAL_TRACK_TIME, editTrackingTime.getText().toString());
            //-----------------------------------

            //----:::::::: tracking distance::::::::::::::----
            //-----only numbers----
            editTrackingDistance.setFilters(new InputFilter[]{new G10_ValidateFilter_pure_numbers()});
            editor.putString(KEY_INTERVAL_TRACK_DISTANCE, editTrackingDistance.getText().toString());
            //--------------------------------------------------

            //----:::::::: x30 send_to_id::::::::::::::----
            //--------digits + special character------
            editSendToID.setFilters(new InputFilter[]{new G10_ValidateFilter_phone_numbers()});
            // The target is stored with '+' replaced by '00', the same form as in the file.
            editor.putString(KEY_SEND_TO_ID, editSendToID.getText().toString().replaceAll(Pattern.quote("+"), "00"));
            //-------------------------------------------------


            //----:::::::: x10 Name ::::::::::::::----
            int fullnameOk;
            // Each check tests length only and shows its own toast, so several failures give
            // several toasts in a row; a 25-character name passes, 26 fails.
            if ((editFullname.getText().toString().length() < 1 || editFullname.getText().toString().length() > 25)) {
                Toast.makeText(X20_RegistrationSettings.this, "Length 1 to 25 digits for Fullname!", Toast.LENGTH_LONG).show();
                fullnameOk = 0;
            } else {
                fullnameOk = 1;
            }
            //---------------------------------

            //----:::::::: x20 Name ::::::::::::::----
            int prenameOk;
            if ((editPrename.getText().toString().length() < 1) || (editPrename.getText().toString().length() > 25)) {
                Toast.makeText(X20_RegistrationSettings.this, "Length 1 to 25 digits for Prename!", Toast.LENGTH_LONG).show();
                prenameOk = 0;
            } else {
                prenameOk = 1;
            }
            //---------------------------------

            //----:::::::: x30 tracktime::::::::::::::----
            //-----only numbers----
            int trackTimeOk;
            // Time needs 3 to 6 characters, so "60" fails and "120" passes; the numeric value
            // itself is not checked.
            if ((editTrackingTime.getText().toString().length() < 3) || (editTrackingTime.getText().toString().length() > 6)) {
                Toast.makeText(X20_RegistrationSettings.this, "Length 3 to 6 digits for Time!", Toast.LENGTH_LONG).show();
                trackTimeOk = 0;
            } else {
                trackTimeOk = 1;
            }
            //--------------------------------

            //----:::::::: x30 trackdistance::::::::::::::----
            //-----only numbers----
            int trackDistanceOk;
            // Distance needs 1 to 5 characters, which with digits only allows up to "99999".
            if (editTrackingDistance.getText().toString().length() < 1 || editTrackingDistance.getText().toString().length() > 5) {
                Toast.makeText(X20_RegistrationSettings.this, "Length 1 to 5 digits for Distance!", Toast.LENGTH_LONG).show();
                trackDistanceOk = 0;
            } else {
                trackDistanceOk = 1;
            }
            //--------------------------------

            //----:::::::: x30 send_to_id::::::::::::::----
            //-----only numbers+ special character!----
            // Initialize a new Spannable
            SpannableString spannableString = new SpannableString("Length 8 to 15 digits for phone no!");
            // Initialize a new ForegroundColorSpan with a color
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_red_light));
            // Apply the color span
            spannableString.setSpan(
                    foregroundColorSpan, // Span to add
                    0, // Start of the span (inclusive)
                    spannableString.length(), // End of the span (exclusive)
                    0
            );


            //----PN_Sender ::::::::::::::::::- 001 .... 15 digits---------
            int sendToIdOk;
            // Length is checked on the text as typed, before '+' becomes '00', so 8 to 16
            // characters pass; "+4917012" has 8 and passes, then is stored as "004917012".
            if ((editSendToID.getText().toString().length() < 8) || (editSendToID.getText().toString().length() > 16)) {
                // The toast shows the red-coloured spannable built above instead of a plain
                // string.
                Toast.makeText(X20_RegistrationSettings.this, spannableString, Toast.LENGTH_LONG).show();
                sendToIdOk = 0;
            } else {
                sendToIdOk = 1;
            }
            //--------------------------------------------------------------------------

            Check = prenameOk + fullnameOk + trackTimeOk + trackDistanceOk + sendToIdOk;
            // Each flag is 0 or 1, so Check reaches 5 only when all five checks passed.
            if (Check == 5) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the reads right after already see the new values.
                editor.apply();

                sharedPreferencesSEND = getSharedPreferences(SHARED_PREF_NAME_SEND, Context.MODE_PRIVATE);
                prename = sharedPreferencesSEND.getString(KEY_PRENAME, null);
                fullname = sharedPreferencesSEND.getString(KEY_FULLNAME, null);
                password = sharedPreferencesSEND.getString(KEY_PASSWORD, null);
                emailname = sharedPreferencesSEND.getString(KEY_EMAIL, null);
                emailprovider = sharedPreferencesSEND.getString(KEY_EMAILPROVIDER, null);
                tracktime = sharedPreferencesSEND.getString(KEY_INTERVAL_TRACK_TIME, null);
                trackdistance = sharedPreferencesSEND.getString(KEY_INTERVAL_TRACK_DISTANCE, null);
                send_to_id = sharedPreferencesSEND.getString(KEY_SEND_TO_ID, null);
                sw_screen_on_SET = sharedPreferencesSEND.getString(KEY_SCREEN_ON_SWITCH, null);

                // The target field is refilled from the stored value, so the user now sees '00'
                // where '+' was typed.
                editSendToID.setText(send_to_id);

                // false opens the file for overwriting, so each save replaces the whole previous
                // content; the writer uses the platform default charset.
                FileOutputStream fos = new FileOutputStream(new File(path, filename), false    );
                OutputStreamWriter out = new OutputStreamWriter(fos);
                out.append(data + "\n");

                // Closing the writer flushes its buffered text into fos before fos itself is
                // closed.
                out.close();
                fos.flush();
                fos.close();
            }
        } catch (IOException e) {
            // By this point the preferences may already be applied and Check set to 5, so main
            // still proceeds even though the file was not written.
            Toast.makeText(this, "Error during saving!", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }if (Check == 5) {

            // Check holds this click's validation result, so the toast is chosen from it only
            // after the try has finished without an exception.
            Toast.makeText(this, "Settings successfully saved.", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 3000);

        } else {

            Toast.makeText(this, "Settings NOT saved!", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 3000);
        }
    }

    /**
     * Bound to a button; reads the file written by save into the fields and cached strings but not
     * into the preferences, so a later save is still needed to store them.
     */
    public void load(View v) {

        List<String> myLine = new ArrayList<String>();

        File path = null;
        // Same folder choice as save, so load looks where save wrote on the same Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = new File(getExternalFilesDir(null) + filepath);
        }else {
            path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + filepath);
        }

        // Nothing is read unless external storage reports MEDIA_MOUNTED; otherwise only a toast
        // appears and Check is unchanged.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "There is no sd card", Toast.LENGTH_LONG).show();
        } else {

            BufferedReader reader = null;

            try {
                File file = new File(path.getAbsolutePath() + File.separator + filename);
                // A missing file raises FileNotFoundException, an IOException, which the catch
                // below turns into the error toast.
                reader = new BufferedReader(new FileReader(file));

                String line = "";

                // keep only the value after the first '=' of each line
                while ((line = reader.readLine()) != null) {

                    // A line without '=' gives indexOf -1, so the whole line is kept; "Track
                    // Interval Time=120" yields "120", and "Send to ID=0049=1" yields "0049=1".
                    myLine.add(line.substring(line.indexOf("=") + 1));
                }

                // Values are taken by position in save's order, with index 2 the password (empty
                // in files written by save) and index 7 the target; the "Screen ON" line is read
                // but not used, and fewer than eight lines throw IndexOutOfBoundsException.
                prename = myLine.get(0);
                fullname = myLine.get(1);
                password = myLine.get(2);
                emailname = myLine.get(3);
                emailprovider = myLine.get(4);
                tracktime = myLine.get(5);
                trackdistance = myLine.get(6);
                send_to_id = myLine.get(7);


                // Password, email name and provider are only cached, as the screen has no fields
                // for them.
                editPrename.setText(prename);
                editFullname.setText(fullname);
                editTrackingTime.setText(tracktime);
                editTrackingDistance.setText(trackdistance);
                editSendToID.setText(send_to_id);

                // A successful load marks the settings as passed without running save's length
                // checks.
                Check = 5;
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
                Toast.makeText(this, "Error during loading!", Toast.LENGTH_LONG).show();
                // This return still runs the finally block, so an opened reader is closed before
                // leaving.
                return;
            } finally {
                // reader stays null when opening the file failed, so only an opened reader is
                // closed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Toast.makeText(this, "Settings successfully loaded!", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 3000);
        }
    }

    /**
     * Bound to a button; continues only while Check is 5, which holds at start, after a passing
     * save and after a successful load.
     */
    public void main(View v) {
        if (Check < 5) {

            Toast.makeText(this, "Review your Settings!", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, 3000);
        } else {
            // finish removes this screen from the back stack, so Back from A10_MainActivity does
            // not return here.
            Intent intent1 = new Intent(this, A10_MainActivity.class);
            startActivity(intent1);
            finish();
        }
    }

    //----------------------------------------------------
    protected void onSaveInstanceState(Bundle outState) {
        // Check and the cached strings are not put in the bundle, so a recreated screen starts
        // with Check at 5 and its fields refilled from the preferences in onCreate.
        super.onSaveInstanceState(outState);
    }

    //Der gespeicherte Datensatz wird in der Methode onRestoreInstanceState wieder
    //hergestellt
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
