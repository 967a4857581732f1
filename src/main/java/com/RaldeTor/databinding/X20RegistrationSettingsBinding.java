/*
 * Binds the views of the x20_registration_settings layout to typed final fields. It follows the
 * same pattern: both inflate overloads funnel into bind, and callers may also call bind on a tree
 * they inflated themselves. bind looks up twenty-three views by ID in a fixed order, builds the
 * binding only when all are present, and otherwise throws with the name of the first missing ID.
 * The layout root must be a ScrollView, and getRoot returns it.
 */
package com.RaldeTor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RaldeTor.R;

public final class X20RegistrationSettingsBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to ScrollView; a root of any other type makes bind throw a
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonLoad;

  @NonNull
  public final Button buttonMainMenu;

  @NonNull
  public final Button buttonSave;

  /**
   * The five ed-prefixed fields are typed EditText, so callers can read and set their text
   * directly, unlike the View-typed editText2, editText6, editText8 and view fields, which need a
   * cast for anything beyond View methods.
   */
  @NonNull
  public final EditText edFullnameSet;

  @NonNull
  public final EditText edPrenameSet;

  @NonNull
  public final EditText edSendToId;

  @NonNull
  public final EditText edTrackingDistance;

  @NonNull
  public final EditText edTrackingTime;

  @NonNull
  public final View editText2;

  @NonNull
  public final View editText6;

  @NonNull
  public final View editText8;

  @NonNull
  public final SwitchCompat screenOnSwitch;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final View view;

  /**
   * Reachable only through bind, which supplies only views it found. As a result every field is
   * non-null and stays fixed to the same view for the life of the binding.
   */
  private X20RegistrationSettingsBinding(@NonNull ScrollView rootView, @NonNull Button buttonLoad,
      @NonNull Button buttonMainMenu, @NonNull Button buttonSave, @NonNull EditText edFullnameSet,
      @NonNull EditText edPrenameSet, @NonNull EditText edSendToId,
      @NonNull EditText edTrackingDistance, @NonNull EditText edTrackingTime,
      @NonNull View editText2, @NonNull View editText6, @NonNull View editText8,
      @NonNull SwitchCompat screenOnSwitch, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView26, @NonNull TextView textView27, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView7, @NonNull View view) {
    this.rootView = rootView;
    this.buttonLoad = buttonLoad;
    this.buttonMainMenu = buttonMainMenu;
    this.buttonSave = buttonSave;
    this.edFullnameSet = edFullnameSet;
    this.edPrenameSet = edPrenameSet;
    this.edSendToId = edSendToId;
    this.edTrackingDistance = edTrackingDistance;
    this.edTrackingTime = edTrackingTime;
    this.editText2 = editText2;
    this.editText6 = editText6;
    this.editText8 = editText8;
    this.screenOnSwitch = screenOnSwitch;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.view = view;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Gives back the exact root passed to bind, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static X20RegistrationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes from the XML are not applied, because
    // LayoutInflater has nothing to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X20RegistrationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself. Attaching is
    // done separately below, and a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.x20_registration_settings, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required ID missing from the layout surfaces here as the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static X20RegistrationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its ID in "id".
    int id;
    // A successful pass returns from inside the block, so the statements after it run only after a
    // break. Because the order is fixed, the first absent ID is the one reported; if both
    // button_save and textView7 are missing, button_save is named.
    missingId: {
      id = R.id.button_load;
      Button buttonLoad = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoad == null) {
        break missingId;
      }

      id = R.id.button_main_menu;
      Button buttonMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (buttonMainMenu == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.ed_fullname_set;
      EditText edFullnameSet = ViewBindings.findChildViewById(rootView, id);
      if (edFullnameSet == null) {
        break missingId;
      }

      id = R.id.ed_prename_set;
      EditText edPrenameSet = ViewBindings.findChildViewById(rootView, id);
      if (edPrenameSet == null) {
        break missingId;
      }

      id = R.id.ed_send_to_id;
      EditText edSendToId = ViewBindings.findChildViewById(rootView, id);
      if (edSendToId == null) {
        break missingId;
      }

      id = R.id.ed_tracking_distance;
      EditText edTrackingDistance = ViewBindings.findChildViewById(rootView, id);
      if (edTrackingDistance == null) {
        break missingId;
      }

      id = R.id.ed_tracking_time;
      EditText edTrackingTime = ViewBindings.findChildViewById(rootView, id);
      if (edTrackingTime == null) {
        break missingId;
      }

      id = R.id.edit_text2;
      View editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.edit_text6;
      View editText6 = ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }

      id = R.id.edit_text8;
      View editText8 = ViewBindings.findChildViewById(rootView, id);
      if (editText8 == null) {
        break missingId;
      }

      id = R.id.screen_on_switch;
      SwitchCompat screenOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (screenOnSwitch == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Positional arguments, many of the same type, must line up with the constructor's parameter
      // order, since a swapped pair of TextViews would compile and bind wrongly.
      return new X20RegistrationSettingsBinding((ScrollView) rootView, buttonLoad, buttonMainMenu,
          buttonSave, edFullnameSet, edPrenameSet, edSendToId, edTrackingDistance, edTrackingTime,
          editText2, editText6, editText8, screenOnSwitch, textView, textView2, textView26,
          textView27, textView28, textView29, textView3, textView4, textView5, textView7, view);
    }
    // getResourceName maps the int back to a readable name such as one ending in
    // id/screen_on_switch for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing outright means no partly built binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
