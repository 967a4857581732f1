/*
 * Tests the registration settings screen: opening with saved values, the screen-on switch, saving
 * with length checks and input filters, loading the saved file back, and returning to the main
 * screen. FIELDS fixes the order of the five edit fields, and fill, fields and the value arrays
 * follow it. saved grants the location permission, opens the screen, fills it and presses Save, so
 * later steps start from stored settings. The last test walks the whole path from a first launch
 * through registration back to the main screen.
 */
package com.RaldeTor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * The fields are prename, full name, track time, track distance and target number, in the
     * order the values arrays use.
     */
    private static final int[] FIELDS = {R.id.ed_prename_set, R.id.ed_fullname_set, R.id.ed_tracking_time,
            R.id.ed_tracking_distance, R.id.ed_send_to_id};

    private static X20_RegistrationSettings open() {
        return Robolectric.buildActivity(X20_RegistrationSettings.class).setup().get();
    }

    private static void fill(X20_RegistrationSettings settings, String... values) {
        // Needs at least FIELDS.length values.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) settings.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    /** The screen opened with the location permission granted, filled with these values and saved. */
    private static X20_RegistrationSettings saved(String... values) {
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        X20_RegistrationSettings settings = open();
        fill(settings, values);
        settings.findViewById(R.id.button_save).performClick();
        return settings;
    }

    private static String[] fields(X20_RegistrationSettings settings) {
        String[] values = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = Phone.text(settings, FIELDS[i]);
        }
        return values;
    }

    // Job 10
    @Test
    public void opensWithTheSavedSettingsAndAsksForTheLocationPermissionWhenMissing() {
        Phone.register("Ann", "Lee");
        Phone.preferences().edit().putString("swscreenonSET", "OFF").commit();
        X20_RegistrationSettings settings = open();
        // Each field shows its stored preference, and the switch reflects the stored OFF.
        assertArrayEquals(new String[]{"Ann", "Lee", "1000", "10", Phone.NUMBER}, fields(settings));
        assertFalse(settings.sw_screen_on.isChecked());
        // The location permission was not granted here, so opening the screen requests it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
    }

    // Job 11
    @Test
    public void theScreenOnSwitchStoresItsStateAtOnceAndSetsTheFlag() {
        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        X20_RegistrationSettings settings = open();
        settings.findViewById(R.id.screen_on_switch).performClick();
        // Each click stores the new state at once, without Save, and sets or clears the
        // keep-screen-on flag.
        assertEquals("OFF", Phone.preferences().getString("swscreenonSET", null));
        assertFalse(Phone.keepsScreenOn(settings));
        settings.findViewById(R.id.screen_on_switch).performClick();
        assertEquals("ON", Phone.preferences().getString("swscreenonSET", null));
        assertTrue(Phone.keepsScreenOn(settings));
    }

    // Job 12, on a first start: the permission is asked for while the screen is open
    @Test
    public void saveStoresTheSettingsAndWritesTheFileWithoutThePassword() throws Exception {
        // A stored password is present to show that it is not written to the file.
        Phone.preferences().edit().putString("password", "secret").commit();
        X20_RegistrationSettings settings = open();
        fill(settings, "Ann", "Lee", "1000", "10", "+49891234567");
        settings.findViewById(R.id.button_save).performClick();
        assertEquals("Settings successfully saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", Phone.preferences().getString("prename", null));
        assertEquals("1000", Phone.preferences().getString("tracktime", null));
        assertEquals("0049891234567", Phone.preferences().getString("send_to_id", null));
        // An entered "+49891234567" is stored and shown again as "0049891234567", with the plus
        // becoming 00.
        assertEquals("0049891234567", Phone.text(settings, R.id.ed_send_to_id));
        // The file lives under the app's external files directory; Save writes it here without the
        // storage being set as mounted.
        File file = new File(settings.getExternalFilesDir(null), "User-Setting/_RaldeTor_Settings.txt");
        // Password stays empty although one is stored, unset email values print as null, and a
        // blank line ends the file.
        assertEquals("Prename=Ann\nFullname=Lee\nPassword=\nEmailName=null\nEmailProvider=null\n"
                        + "Track Interval Time=1000\nTrack Interval Distance=10\nSend to ID=0049891234567\nScreen ON=ON\n\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFieldOutOfItsLengthIsNamedAndNothingIsStored() {
        String[] good = {"Ann", "Lee", "1000", "10", "0049891234567"};
        // Each bad value breaks one rule: an empty prename, a 26-letter full name, a 2-digit time,
        // a 6-digit distance and a 17-digit number.
        String[] bad = {"", "Abcdefghijklmnopqrstuvwxyz", "12", "123456", "00498912345678901"};
        String[] rules = {"Length 1 to 25 digits for Prename!", "Length 1 to 25 digits for Fullname!",
                "Length 3 to 6 digits for Time!", "Length 1 to 5 digits for Distance!", "Length 8 to 15 digits for phone no!"};
        for (int field = 0; field < FIELDS.length; field++) {
            String[] values = good.clone();
            values[field] = bad[field];
            // Only one field is bad in each round; its rule appears in a toast, and "Settings NOT
            // saved!" follows as the last toast.
            saved(values);
            assertTrue(rules[field], ShadowToast.showedToast(rules[field]));
            assertEquals("Settings NOT saved!", ShadowToast.getTextOfLatestToast());
            // No prename is stored in any round, because a failed save leaves the preferences
            // without it.
            assertNull(Phone.preferences().getString("prename", null));
        }
    }

    // Job 13
    @Test
    public void loadReadsTheSavedFileBackIntoTheFields() {
        X20_RegistrationSettings settings = saved("Ann", "Lee", "1000", "10", "0049891234567");
        // Different values in the fields show whether Load replaced them.
        fill(settings, "Bob", "Ray", "2000", "20", "0049000000000");
        settings.findViewById(R.id.button_load).performClick();
        // External storage is not mounted by default, so Load refuses and the fields keep the
        // typed values.
        assertEquals("There is no sd card", ShadowToast.getTextOfLatestToast());
        assertEquals("Bob", Phone.text(settings, R.id.ed_prename_set));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Once storage is mounted, Load reads the file that Save wrote and restores all five
        // fields.
        settings.findViewById(R.id.button_load).performClick();
        assertArrayEquals(new String[]{"Ann", "Lee", "1000", "10", "0049891234567"}, fields(settings));
        assertEquals("Settings successfully loaded!", ShadowToast.getTextOfLatestToast());
    }

    // Job 14
    @Test
    public void mainReturnsToTheMainScreenOnlyWhenTheSettingsAreGood() {
        // A track time of "1" is shorter than 3 digits, so this save fails and Main keeps the
        // screen open.
        X20_RegistrationSettings settings = saved("Ann", "Lee", "1", "10", "0049891234567");
        settings.findViewById(R.id.button_main_menu).performClick();
        assertEquals("Review your Settings!", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        fill(settings, "Ann", "Lee", "1000", "10", "0049891234567");
        settings.findViewById(R.id.button_save).performClick();
        settings.findViewById(R.id.button_main_menu).performClick();
        // After a good save, Main starts the main screen and finishes this one.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(A10_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    // Job 15: Save puts the filters on the fields
    @Test
    public void eachFieldRefusesATypedCharacterOutsideItsFilter() {
        X20_RegistrationSettings settings = saved("Ann", "Lee", "1000", "10", "0049891234567");
        // These are, per field, a character its filter refuses and a string it takes; for example,
        // the prename refuses "3" but takes "-Marie", and the number refuses "a" but takes "+1".
        String[] refused = {"3", "@", "+", "a", "a"};
        String[] taken = {"-Marie", "-Ray", "0", "5", "+1"};
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = settings.findViewById(FIELDS[i]);
            String before = field.getText().toString();
            // Appending to the Editable runs the field's InputFilters, so a refused character
            // leaves the text unchanged.
            field.getText().append(refused[i]);
            assertEquals(before, field.getText().toString());
            field.getText().append(taken[i]);
            assertEquals(before + taken[i], field.getText().toString());
        }
    }

    // Jobs 1, 10, 12 and 14 as a new user meets them: nothing saved and no permission granted
    @Test
    public void aNewUserRegistersAndTheMainScreenUsesTheSavedNumberAndIntervals() {
        // With nothing saved, the main screen starts the settings screen, and its intent opens
        // that screen as the app would.
        Intent onTop = shadowOf(Phone.launch().get()).getNextStartedActivity();
        X20_RegistrationSettings settings = Robolectric.buildActivity(X20_RegistrationSettings.class, onTop).setup().get();
        fill(settings, "Ann", "Lee", "2000", "30", "+49891234567");
        settings.findViewById(R.id.button_save).performClick();
        settings.findViewById(R.id.button_main_menu).performClick();
        // This is the intent that Main started to go back to the main screen.
        Intent back = shadowOf(settings).getNextStartedActivity();

        Phone.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.SEND_SMS);
        A10_MainActivity main = Robolectric.buildActivity(A10_MainActivity.class, back).setup().get();
        // The main screen's location request takes its interval and smallest displacement from the
        // saved 2000 and 30.
        assertEquals(2000, main.locationRequest.getInterval());
        assertEquals(30f, main.locationRequest.getSmallestDisplacement(), 0f);
        main.findViewById(R.id.btn_direct_sms).performClick();
        assertEquals("0049891234567", Phone.lastSms().getDestinationAddress());
    }
}
