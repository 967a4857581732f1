/*
 * Drives the main screen under Robolectric through the Phone helpers, one test per job. Each test
 * sets up preferences, permissions, SIM state, sensors and position before Phone.launch, then
 * checks texts, dialogs, sent SMS and started screens. Notices are looked up by dialog id: 0 is
 * the legal notice, 1 and 2 are the admonition and no-barometer notices, and 3 is for a SIM that
 * is not ready. A null lookup means the notice was never created. SMS_LINES is the pattern a
 * position SMS must match, and the panic test extends it with the SOS lines.
 */
package com.RaldeTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.location.Location;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The pattern is a line of 8 digits, an underscore and 6 digits ending in "-sent (1)", then
     * the saved number, the position 48.137/11.575 and an altitude of 0.0 that may print with a
     * minus sign, closed by "---".
     */
    private static final String SMS_LINES =
            "\\d{8}_\\d{6}-sent \\(1\\)\nID=" + Phone.NUMBER + "\nLAT=48.137\nLNG=11.575\nALT=-?0\\.0\n---\n";

    /**
     * This is null when the activity never created a dialog with that id, which the tests read as
     * the notice not being shown.
     */
    private static AlertDialog notice(A10_MainActivity main, int id) {
        return (AlertDialog) shadowOf(main).getDialogById(id);
    }

    /** A registered user's phone with the position 48.137 N 11.575 E, its notices accepted. */
    private static ActivityController<A10_MainActivity> registeredPhone() {
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS);
        Phone.register("Ann", "Lee");
        Phone.position(48.137, 11.575);
        ActivityController<A10_MainActivity> controller = Phone.launch();
        Phone.acceptNotices(controller.get());
        return controller;
    }

    // Job 1
    @Test
    public void startShowsTheMainScreenAndKeepsTheScreenOnUnlessSwitchedOff() {
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.register("Ann", "Lee");
        A10_MainActivity main = Phone.launch().get();
        assertEquals("[GPS Sender]", main.getTitle().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        // With no barometer added, the pressure field shows 1013.091, and the SMS counter starts
        // at " 0".
        assertEquals("1013.091\n", Phone.text(main, R.id.pressure_baro));
        assertEquals(" 0", Phone.text(main, R.id.tv_sms_sent));
        assertTrue(Phone.keepsScreenOn(main));
        // Saved names mean the settings screen is not opened on top.
        assertNull(Phone.started(main, X20_RegistrationSettings.class));

        Phone.preferences().edit().putString("swscreenonSET", "OFF").commit();
        // The screen-on setting is read at launch, so a new launch after storing OFF leaves
        // FLAG_KEEP_SCREEN_ON unset.
        assertFalse(Phone.keepsScreenOn(Phone.launch().get()));
    }

    @Test
    public void startWithoutNamesOpensTheSettingsOnTopAndResetsTheLegalAcceptance() {
        // This is stored as accepted beforehand to show that a start without names clears it and
        // asks again.
        Phone.preferences().edit().putBoolean("legaled", true).commit();
        A10_MainActivity main = Phone.launch().get();
        assertNotNull(Phone.started(main, X20_RegistrationSettings.class));
        assertFalse(Phone.preferences().getBoolean("legaled", true));
        assertTrue(notice(main, 0).isShowing());
    }

    // Job 2
    @Test
    public void theAdmonitionAndTheNoBarometerNoticeShowAndAbortClosesTheApp() {
        Phone.register("Ann", "Lee");
        A10_MainActivity main = Phone.launch().get();
        assertTrue(notice(main, 1).isShowing());
        assertTrue(notice(main, 2).isShowing());
        // Abort is the negative button of the no-barometer notice; pressing it finishes the
        // activity.
        Phone.press(notice(main, 2), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());

        Phone.addBarometer();
        // With a barometer present, the notice with id 2 is never created.
        assertNull(notice(Phone.launch().get(), 2));
    }

    @Test
    public void aSimThatIsNotReadyIsNamedAndDecliningItsNoticeClosesTheApp() {
        Phone.register("Ann", "Lee");
        // A PIN-locked SIM is named in a toast and raises notice 3.
        Phone.simState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        A10_MainActivity main = Phone.launch().get();
        assertTrue(ShadowToast.showedToast("ERROR:SIM-PIN required!"));
        assertTrue(notice(main, 3).isShowing());
        Phone.press(notice(main, 3), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLegalNoticeShowsUntilAcceptedAndDecliningClosesTheApp() {
        Phone.register("Ann", "Lee");
        A10_MainActivity main = Phone.launch().get();
        Phone.press(notice(main, 0), AlertDialog.BUTTON_POSITIVE);
        assertTrue(Phone.preferences().getBoolean("legaled", false));
        // Acceptance is kept in the "legaled" preference, so the next launch skips notice 0.
        assertNull(notice(Phone.launch().get(), 0));

        // The legal button reopens the notice even after acceptance, and declining it then clears
        // the preference and finishes the screen.
        main.findViewById(R.id.button_legal).performClick();
        assertTrue(notice(main, 0).isShowing());
        Phone.press(notice(main, 0), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Phone.preferences().getBoolean("legaled", true));
        assertTrue(main.isFinishing());
    }

    // Job 3
    @Test
    public void eachPressureReadingIsFilteredIntoTheAltitude() {
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.register("Ann", "Lee");
        Sensor barometer = Phone.addBarometer();
        A10_MainActivity main = Phone.launch().get();
        // 900 hPa as the first reading gives 3239 ft and 987.20 m, which are the same height
        // (987.20 / 0.3048 ≈ 3239).
        Phone.readPressure(barometer, 900f);
        assertEquals("3239\n", Phone.text(main, R.id.altitude_in_ft));
        assertEquals("987.20\n", Phone.text(main, R.id.altitude_in_m));
        assertEquals("900.000\n", Phone.text(main, R.id.pressure_baro));

        // A jump to 910 hPa, which alone reads 2940 ft, is smoothed by the filter.
        Phone.readPressure(barometer, 910f);
        assertEquals("910.000\n", Phone.text(main, R.id.pressure_baro));
        int feet = Integer.parseInt(Phone.text(main, R.id.altitude_in_ft).trim());
        // The result must lie strictly between the two single-reading heights: the new reading
        // pulls the altitude toward 2940 ft without reaching it.
        assertTrue(feet > 2940 && feet < 3239);
    }

    // Job 4
    @Test
    public void volumeKeysStepTheSeaLevelPressureWithinItsBoundsAndSurviveRecreation() {
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.register("Ann", "Lee");
        ActivityController<A10_MainActivity> controller = Phone.launch();
        A10_MainActivity main = controller.get();
        Phone.acceptNotices(main);
        // One volume-up step raises the shown altitude to 9 ft, and dispatchKeyEvent reports the
        // key as consumed.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals("   9\n", Phone.text(main, R.id.altitude_in_ft));
        for (int i = 0; i < 200; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        }
        // After 201 up-steps the altitude stops at 978 ft, and 400 down-steps then stop at -1747
        // ft; these are the two bounds of the sea-level pressure, far short of what 9 ft per step
        // would reach.
        assertEquals(" 978\n", Phone.text(main, R.id.altitude_in_ft));
        for (int i = 0; i < 400; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        }
        assertEquals("-1747\n", Phone.text(main, R.id.altitude_in_ft));
        // Other keys are not handled, and onKeyDown returns false for them.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

        // Recreation keeps the stepped value and does not reopen the admonition or the legal
        // notice.
        main = controller.recreate().get();
        assertEquals("-1747\n", Phone.text(main, R.id.altitude_in_ft));
        assertNull(notice(main, 1));
        assertNull(notice(main, 0));
    }

    // Job 5
    @Test
    public void thePositionIsShownAsDecimalsAndAsDegrees() {
        A10_MainActivity main = registeredPhone().get();
        assertEquals("48.137", Phone.text(main, R.id.tv_lat));
        assertEquals("11.575", Phone.text(main, R.id.tv_lon));
        // Degrees come from the decimals: 0.137 × 60 = 8.22 minutes and 0.22 × 60 = 13.2 seconds;
        // 0.575 × 60 = 34.5, giving 34 minutes 30 seconds.
        assertEquals(" N 48°8'13.2\"\n E 11°34'30\"", Phone.text(main, R.id.tv_degrees));

        Phone.position(-33.5, -70.25);
        // The volume step makes the screen redraw, which brings in the new simulated position.
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals("-33.5", Phone.text(main, R.id.tv_lat));
        // Negative latitude and longitude become S and W with the sign dropped: 0.5 × 60 = 30
        // minutes and 0.25 × 60 = 15 minutes.
        assertEquals(" S 33°30'0\"\n W 70°15'0\"", Phone.text(main, R.id.tv_degrees));
    }

    @Test
    public void withLocationOffOneSettingsAlertOffersTheLocationSettings() {
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        Phone.register("Ann", "Lee");
        Phone.locationOff();
        Sensor barometer = Phone.addBarometer();
        A10_MainActivity main = Phone.launch().get();
        Phone.readPressure(barometer, 900f);
        // There are two readings, yet exactly one "Location is off" alert may be among all dialogs
        // shown.
        Phone.readPressure(barometer, 901f);
        AlertDialog alert = null;
        int alerts = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Location is off".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                alert = (AlertDialog) dialog;
                alerts++;
            }
        }
        assertEquals(1, alerts);
        Phone.press(alert, AlertDialog.BUTTON_POSITIVE);
        // The positive button starts the system location-source settings screen.
        assertNotNull(Phone.started(main, Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    // Job 6
    @Test
    public void directSmsSendsThePositionToTheSavedNumber() {
        A10_MainActivity main = registeredPhone().get();
        main.findViewById(R.id.btn_direct_sms).performClick();
        assertEquals(Phone.NUMBER, Phone.lastSms().getDestinationAddress());
        assertTrue(Phone.lastSms().getText(), Phone.lastSms().getText().matches(SMS_LINES));
        // A sent SMS raises the counter to " 1".
        assertEquals(" 1", Phone.text(main, R.id.tv_sms_sent));
    }

    @Test
    public void noSmsIsSentWithTheSimNotReadyWithoutANumberOrWithoutTheSmsPermission() {
        A10_MainActivity main = registeredPhone().get();
        // With an absent SIM, nothing reaches the SmsManager, a toast says so and the counter
        // stays at " 0".
        Phone.simState(TelephonyManager.SIM_STATE_ABSENT);
        main.findViewById(R.id.btn_direct_sms).performClick();
        assertNull(Phone.lastSms());
        assertEquals("No SMS sent!", ShadowToast.getTextOfLatestToast());
        assertEquals(" 0", Phone.text(main, R.id.tv_sms_sent));

        // Back from the settings screen that a first start opens, nothing saved yet
        Phone.simState(TelephonyManager.SIM_STATE_READY);
        // Clearing the preferences removes the saved number that the SMS needs.
        Phone.preferences().edit().clear().commit();
        main = Phone.launch().get();
        main.findViewById(R.id.btn_direct_sms).performClick();
        assertNull(Phone.lastSms());
        assertEquals("No SMS sent!", ShadowToast.getTextOfLatestToast());

        Phone.register("Ann", "Lee");
        // With SEND_SMS denied, no message goes out and the counter stays at zero.
        shadowOf(Phone.app()).denyPermissions(Manifest.permission.SEND_SMS);
        main = Phone.launch().get();
        main.findViewById(R.id.btn_direct_sms).performClick();
        assertNull(Phone.lastSms());
        assertEquals(" 0", Phone.text(main, R.id.tv_sms_sent));
    }

    // Job 7
    @Test
    public void panicSendsTheSosWithNamesAndOwnNumberCutToOneSms() {
        // The own number comes from the TelephonyManager line-1 number, read here with both phone
        // permissions granted.
        Phone.grant(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE);
        shadowOf(Phone.app().getSystemService(TelephonyManager.class)).setLine1Number("+4917012345");
        A10_MainActivity main = registeredPhone().get();
        main.findViewById(R.id.btn_panic).performClick();
        String sms = Phone.lastSms().getText();
        // The panic SMS is the position lines plus "SOS", the full name, the own number, and a
        // date and time in the form yyyy/MM/dd -HH:mm.
        assertTrue(sms, sms.matches(SMS_LINES + "SOS\nAnn Lee\n\\+4917012345\n\\d{4}/\\d\\d/\\d\\d -\\d\\d:\\d\\d\n"));
        assertEquals(" 1", Phone.text(main, R.id.tv_sms_sent));

        Phone.register("Annemarie-Louise Patricia", "Oberhuber-Schwarzenberger");
        main = Phone.launch().get();
        main.findViewById(R.id.btn_panic).performClick();
        // Long names push the text past its limit, so it is cut to 159 characters while still
        // starting with the name line.
        assertEquals(159, Phone.lastSms().getText().length());
        assertTrue(Phone.lastSms().getText().contains("SOS\nAnnemarie-Louise Patricia Oberhuber"));
    }

    @Test
    public void panicWithoutThePhoneNumberPermissionsAsksForThemAndSendsNothing() {
        A10_MainActivity main = registeredPhone().get();
        main.findViewById(R.id.btn_panic).performClick();
        assertNull(Phone.lastSms());
        // READ_PHONE_NUMBERS is the first permission asked for.
        assertEquals(Manifest.permission.READ_PHONE_NUMBERS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    // Job 8
    @Test
    public void whileTheSwitchIsOnEachLocationResultSendsOnePositionSms() {
        A10_MainActivity main = registeredPhone().get();
        // The result's Location has no coordinates set, yet the SMS is expected to carry
        // 48.137/11.575, so the sent position does not come from the result.
        LocationResult result = LocationResult.create(Collections.singletonList(new Location("fused")));
        // The first click turns the switch on and the second turns it off, after which a result
        // sends nothing.
        main.findViewById(R.id.sw_send_sms).performClick();
        main.locationCallBack.onLocationResult(result);
        assertTrue(Phone.lastSms().getText().matches(SMS_LINES));
        assertEquals(" 1", Phone.text(main, R.id.tv_sms_sent));

        main.findViewById(R.id.sw_send_sms).performClick();
        main.locationCallBack.onLocationResult(result);
        assertEquals(" 1", Phone.text(main, R.id.tv_sms_sent));
    }

    // Job 9
    @Test
    public void theSettingsButtonOpensTheSettingsScreen() {
        A10_MainActivity main = registeredPhone().get();
        // This drops the screens started during launch, so started() can only find one opened by
        // the click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_settings).performClick();
        assertNotNull(Phone.started(main, X20_RegistrationSettings.class));
    }
}
