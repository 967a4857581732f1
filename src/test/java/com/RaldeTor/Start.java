/*
 * Launches the app as from its icon on the default Robolectric device and prints the main screen's
 * views and open notices to standard output. When the main screen has started the settings screen
 * on top, it builds that screen from the same intent and prints it too. The printing walks the
 * view tree recursively and prints one line per leaf widget.
 */
package com.RaldeTor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (see README): opens the app from its launcher icon under Robolectric, on the phone as
 * Robolectric gives it, and prints what the screen then shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void fromTheLauncher() {
        Activity main = Phone.launch().get();
        print(main);
        Intent onTop = Phone.started(main, X20_RegistrationSettings.class);
        if (onTop != null) {
            System.out.println("\nOpened on top (no names saved):");
            print(Robolectric.buildActivity(X20_RegistrationSettings.class, onTop).setup().get());
        }
    }

    private static void print(Activity screen) {
        System.out.println("=== " + screen.getTitle() + " ===");
        print(screen.findViewById(android.R.id.content));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing and owned by this screen are printed, since the
            // shown-dialog list holds dialogs of both screens.
            if (dialog.isShowing() && dialog.getOwnerActivity() == screen) {
                AlertDialog notice = (AlertDialog) dialog;
                System.out.println("Notice: " + shadowOf(notice).getMessage()
                        + label(notice.getButton(AlertDialog.BUTTON_POSITIVE))
                        + label(notice.getButton(AlertDialog.BUTTON_NEGATIVE)));
            }
        }
    }

    private static void print(View view) {
        // Containers only recurse; only leaves print.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof CompoundButton) {
            CompoundButton toggle = (CompoundButton) view;
            System.out.println((toggle.isChecked() ? "[on]  " : "[off] ") + toggle.getText());
        } else if (view instanceof Button) {
            System.out.println(label((Button) view).trim());
        } else if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            System.out.println("  " + (text.isEmpty() ? "-" : text));
        }
    }

    private static String label(Button button) {
        // Returns an empty label for a missing or blank button, so notices print only the buttons
        // they have.
        return button == null || button.getText().length() == 0 ? "" : "  [" + button.getText() + "]";
    }
}
