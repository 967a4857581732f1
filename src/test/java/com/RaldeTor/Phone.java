/*
 * Test helpers that set up the Robolectric device and read back what a screen did. grant,
 * register, position, locationOff, simState and addBarometer are called before launch in the
 * tests, so the screen finds them as it starts. readPressure, press and the SMS and text readers
 * are used afterwards. The preferences file persists across launches within a test, and the
 * default SmsManager outlives a test, so launch clears the last SMS first.
 */
package com.RaldeTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSmsManager;

/** The phone that the tests hold in their hands: its parts set through Robolectric, and the launcher. */
final class Phone {
    /**
     * This matches what the settings screen stores when "+49891234567" is entered, with the plus
     * becoming 00.
     */
    static final String NUMBER = "0049891234567";

    private Phone() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences preferences() {
        // Mode 0 is Context.MODE_PRIVATE; the name must match the preferences file the app uses.
        return app().getSharedPreferences("mysettingssmssender", 0);
    }

    static boolean keepsScreenOn(Activity screen) {
        // Tests the FLAG_KEEP_SCREEN_ON bit of the window's flags.
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static Sensor addBarometer() {
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensorManager()).addSensor(barometer);
        return barometer;
    }

    static void readPressure(Sensor barometer, float hPa) {
        // Delivers one event, whose first value is the pressure in hPa, to the listeners
        // registered with the sensor manager.
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(barometer).setValues(new float[]{hPa}).build());
    }

    static Location position(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The simulated fix becomes the last known GPS location that X_LocationTrack reads.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        return location;
    }

    static void locationOff() {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    static void simState(int state) {
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    /** What a registration on the settings screen leaves in the preferences. */
    static void register(String prename, String fullname) {
        // tracktime 1000 and trackdistance 10 are values that the settings screen's length rules
        // accept.
        preferences().edit()
                .putString("prename", prename).putString("fullname", fullname)
                .putString("tracktime", "1000").putString("trackdistance", "10")
                .putString("send_to_id", NUMBER).commit();
    }

    static ActivityController<A10_MainActivity> launch() {
        // The default SmsManager outlives a test, and so would the SMS it last sent.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        // The package's launcher intent is used, so the activity starts as it would from its icon.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup() runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(A10_MainActivity.class, launcher).setup();
    }

    /** The next screen, of a class or an action, that the screen started since it was last asked; else null. */
    static Intent started(Activity screen, Object wanted) {
        // A Class matches by its class name and a String by the intent action; for example,
        // X20_RegistrationSettings.class matches a component intent and
        // Settings.ACTION_LOCATION_SOURCE_SETTINGS matches an action-only one.
        String name = wanted instanceof Class ? ((Class<?>) wanted).getName() : (String) wanted;
        // Each call consumes started intents, including the non-matching ones skipped on the way,
        // so a later call does not see them again.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (name.equals(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Presses the positive button of each notice that is open, as a user does on the first start. */
    static void acceptNotices(Activity activity) {
        // Ids 3 down to 0 cover the SIM, no-barometer, admonition and legal notices; notices that
        // were never created or are already closed are skipped.
        for (int id = 3; id >= 0; id--) {
            AlertDialog notice = (AlertDialog) shadowOf(activity).getDialogById(id);
            if (notice != null && notice.isShowing()) {
                press(notice, AlertDialog.BUTTON_POSITIVE);
            }
        }
    }

    /** A button of a dialog pressed, and what it posts run. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs what the click posted, such as finishing or starting a
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SensorManager sensorManager() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }
}
