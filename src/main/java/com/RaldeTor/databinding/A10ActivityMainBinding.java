/*
 * Binds the views of the a10_activity_main layout to typed final fields, so callers can reach them
 * without their own findViewById calls. A caller either inflates the layout through one of the
 * inflate overloads, both of which end in bind, or passes an already inflated tree straight to
 * bind. bind looks up thirty views by ID in a fixed order and builds the object only when every
 * one is found; otherwise it throws, naming the first absent ID. The root must be a ScrollView,
 * and getRoot returns it.
 */
package com.RaldeTor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.RaldeTor.R;

public final class A10ActivityMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to ScrollView, so a layout whose
   * root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView altitudeInFt;

  @NonNull
  public final TextView altitudeInM;

  @NonNull
  public final Button btnDirectSms;

  @NonNull
  public final Button btnPanic;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final Button buttonLegal;

  /**
   * editText3, editText4, editText5 and editText7 are held as plain View, so only View methods can
   * be called on them without a cast.
   */
  @NonNull
  public final View editText3;

  @NonNull
  public final View editText4;

  @NonNull
  public final View editText5;

  @NonNull
  public final View editText7;

  @NonNull
  public final TextView pressureBaro;

  @NonNull
  public final TextView sms;

  @NonNull
  public final SwitchCompat swSendSms;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvAltitudeFt;

  @NonNull
  public final TextView tvAltitudeFt2;

  @NonNull
  public final TextView tvAltitudeFt3;

  @NonNull
  public final TextView tvAltitudeFt4;

  @NonNull
  public final TextView tvAltitudeM;

  @NonNull
  public final TextView tvBaroRaw;

  @NonNull
  public final TextView tvDegrees;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvLabellat;

  @NonNull
  public final TextView tvLabellon;

  @NonNull
  public final TextView tvLabellon2;

  @NonNull
  public final TextView tvLat;

  @NonNull
  public final TextView tvLon;

  @NonNull
  public final TextView tvSmsSent;

  /**
   * Private, so bind is the only way to build an instance. bind passes only views it has found, so
   * every public field is set and non-null for the object's whole life, and because the fields are
   * final a binding never points at a different view later.
   */
  private A10ActivityMainBinding(@NonNull ScrollView rootView, @NonNull TextView altitudeInFt,
      @NonNull TextView altitudeInM, @NonNull Button btnDirectSms, @NonNull Button btnPanic,
      @NonNull Button btnSettings, @NonNull Button buttonLegal, @NonNull View editText3,
      @NonNull View editText4, @NonNull View editText5, @NonNull View editText7,
      @NonNull TextView pressureBaro, @NonNull TextView sms, @NonNull SwitchCompat swSendSms,
      @NonNull TextView textView, @NonNull TextView textView6, @NonNull TextView textView8,
      @NonNull TextView tvAltitudeFt, @NonNull TextView tvAltitudeFt2,
      @NonNull TextView tvAltitudeFt3, @NonNull TextView tvAltitudeFt4, @NonNull TextView tvAltitudeM,
      @NonNull TextView tvBaroRaw, @NonNull TextView tvDegrees, @NonNull TextView tvInformation,
      @NonNull TextView tvLabellat, @NonNull TextView tvLabellon, @NonNull TextView tvLabellon2,
      @NonNull TextView tvLat, @NonNull TextView tvLon, @NonNull TextView tvSmsSent) {
    this.rootView = rootView;
    this.altitudeInFt = altitudeInFt;
    this.altitudeInM = altitudeInM;
    this.btnDirectSms = btnDirectSms;
    this.btnPanic = btnPanic;
    this.btnSettings = btnSettings;
    this.buttonLegal = buttonLegal;
    this.editText3 = editText3;
    this.editText4 = editText4;
    this.editText5 = editText5;
    this.editText7 = editText7;
    this.pressureBaro = pressureBaro;
    this.sms = sms;
    this.swSendSms = swSendSms;
    this.textView = textView;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.tvAltitudeFt = tvAltitudeFt;
    this.tvAltitudeFt2 = tvAltitudeFt2;
    this.tvAltitudeFt3 = tvAltitudeFt3;
    this.tvAltitudeFt4 = tvAltitudeFt4;
    this.tvAltitudeM = tvAltitudeM;
    this.tvBaroRaw = tvBaroRaw;
    this.tvDegrees = tvDegrees;
    this.tvInformation = tvInformation;
    this.tvLabellat = tvLabellat;
    this.tvLabellon = tvLabellon;
    this.tvLabellon2 = tvLabellon2;
    this.tvLat = tvLat;
    this.tvLon = tvLon;
    this.tvSmsSent = tvSmsSent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind received, so repeated calls give the same instance
    // rather than a new inflation.
    return rootView;
  }

  @NonNull
  public static A10ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Without a parent LayoutInflater cannot build layout params for the
    // root, so the root's layout_ attributes from the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A10ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false, even when attaching, so the returned view is the
    // layout's own root rather than the parent. A non-null parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.a10_activity_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks any required ID fails at inflate
    // time with the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static A10ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on the first missing view, leaving its ID in "id".
    int id;
    // The labelled block gives all thirty lookups one shared failure path. Success returns from
    // inside the block, so control reaches the code after it only through a break. Lookups run in
    // a fixed order, so if both btn_panic and tv_lat are absent, the message names btn_panic.
    missingId: {
      id = R.id.altitude_in_ft;
      TextView altitudeInFt = ViewBindings.findChildViewById(rootView, id);
      if (altitudeInFt == null) {
        break missingId;
      }

      id = R.id.altitude_in_m;
      TextView altitudeInM = ViewBindings.findChildViewById(rootView, id);
      if (altitudeInM == null) {
        break missingId;
      }

      id = R.id.btn_direct_sms;
      Button btnDirectSms = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectSms == null) {
        break missingId;
      }

      id = R.id.btn_panic;
      Button btnPanic = ViewBindings.findChildViewById(rootView, id);
      if (btnPanic == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.button_legal;
      Button buttonLegal = ViewBindings.findChildViewById(rootView, id);
      if (buttonLegal == null) {
        break missingId;
      }

      id = R.id.edit_text3;
      View editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.edit_text4;
      View editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }

      id = R.id.edit_text5;
      View editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }

      id = R.id.edit_text7;
      View editText7 = ViewBindings.findChildViewById(rootView, id);
      if (editText7 == null) {
        break missingId;
      }

      id = R.id.pressure_baro;
      TextView pressureBaro = ViewBindings.findChildViewById(rootView, id);
      if (pressureBaro == null) {
        break missingId;
      }

      id = R.id.sms;
      TextView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      id = R.id.sw_send_sms;
      SwitchCompat swSendSms = ViewBindings.findChildViewById(rootView, id);
      if (swSendSms == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_altitude_ft;
      TextView tvAltitudeFt = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeFt == null) {
        break missingId;
      }

      id = R.id.tv_altitude_ft2;
      TextView tvAltitudeFt2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeFt2 == null) {
        break missingId;
      }

      id = R.id.tv_altitude_ft3;
      TextView tvAltitudeFt3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeFt3 == null) {
        break missingId;
      }

      id = R.id.tv_altitude_ft4;
      TextView tvAltitudeFt4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeFt4 == null) {
        break missingId;
      }

      id = R.id.tv_altitude_m;
      TextView tvAltitudeM = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeM == null) {
        break missingId;
      }

      id = R.id.tv_baro_raw;
      TextView tvBaroRaw = ViewBindings.findChildViewById(rootView, id);
      if (tvBaroRaw == null) {
        break missingId;
      }

      id = R.id.tv_degrees;
      TextView tvDegrees = ViewBindings.findChildViewById(rootView, id);
      if (tvDegrees == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_labellat;
      TextView tvLabellat = ViewBindings.findChildViewById(rootView, id);
      if (tvLabellat == null) {
        break missingId;
      }

      id = R.id.tv_labellon;
      TextView tvLabellon = ViewBindings.findChildViewById(rootView, id);
      if (tvLabellon == null) {
        break missingId;
      }

      id = R.id.tv_labellon2;
      TextView tvLabellon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabellon2 == null) {
        break missingId;
      }

      id = R.id.tv_lat;
      TextView tvLat = ViewBindings.findChildViewById(rootView, id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tv_lon;
      TextView tvLon = ViewBindings.findChildViewById(rootView, id);
      if (tvLon == null) {
        break missingId;
      }

      id = R.id.tv_sms_sent;
      TextView tvSmsSent = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsSent == null) {
        break missingId;
      }

      // Arguments are matched by position and most share the type TextView, so swapping two here
      // would still compile but bind fields to the wrong views. The order must match the
      // constructor's parameters, and the cast requires the root to be a ScrollView.
      return new A10ActivityMainBinding((ScrollView) rootView, altitudeInFt, altitudeInM,
          btnDirectSms, btnPanic, btnSettings, buttonLegal, editText3, editText4, editText5,
          editText7, pressureBaro, sms, swSendSms, textView, textView6, textView8, tvAltitudeFt,
          tvAltitudeFt2, tvAltitudeFt3, tvAltitudeFt4, tvAltitudeM, tvBaroRaw, tvDegrees,
          tvInformation, tvLabellat, tvLabellon, tvLabellon2, tvLat, tvLon, tvSmsSent);
    }
    // Turns the numeric ID back into its resource name in package:type/entry form, so the message
    // shows which layout entry is absent, for example one ending in id/tv_sms_sent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled binding, so no caller ever receives an object
    // with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
