/*
 * Checks that the generated view-binding classes for the main and settings layouts hand back the
 * same view objects that findViewById finds, and that binding the wrong layout fails. Binding the
 * settings layout as the main one, or the reverse, throws a NullPointerException whose message
 * names the first required id the other layout lacks.
 */
package com.RaldeTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.RaldeTor.databinding.A10ActivityMainBinding;
import com.RaldeTor.databinding.X20RegistrationSettingsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    // Job 16
    @Test
    public void eachBindingHandsBackTheViewsOfItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(Phone.app());
        A10ActivityMainBinding main = A10ActivityMainBinding.inflate(inflater);
        assertSame(main.getRoot().findViewById(R.id.tv_lat), main.tvLat);
        assertSame(main.getRoot().findViewById(R.id.sw_send_sms), main.swSendSms);

        FrameLayout parent = new FrameLayout(Phone.app());
        // With attachToParent set to true, the inflated root becomes the parent's only child, at
        // index 0.
        X20RegistrationSettingsBinding settings = X20RegistrationSettingsBinding.inflate(inflater, parent, true);
        assertSame(parent.getChildAt(0), settings.getRoot());
        assertSame(settings.getRoot().findViewById(R.id.ed_send_to_id), settings.edSendToId);
    }

    @Test
    public void aLayoutWithoutOneOfTheViewsFailsWithItsName() {
        LayoutInflater inflater = LayoutInflater.from(Phone.app());
        // The settings layout has no altitude_in_ft view, and the main layout has no button_load
        // view.
        assertEquals("Missing required view with ID: com.RaldeTor:id/altitude_in_ft", assertThrows(NullPointerException.class,
                () -> A10ActivityMainBinding.bind(X20RegistrationSettingsBinding.inflate(inflater).getRoot())).getMessage());
        assertEquals("Missing required view with ID: com.RaldeTor:id/button_load", assertThrows(NullPointerException.class,
                () -> X20RegistrationSettingsBinding.bind(A10ActivityMainBinding.inflate(inflater).getRoot())).getMessage());
    }
}
