/*
 * Reads the device position for the main screen. canGetLocation first checks that the GPS or
 * network provider is on. If so, it registers the caller's fused-location request and callback and
 * copies the newest last-known fix into two fields, which getLatitude and getLongitude return.
 * When both providers are off it registers nothing and returns false; showSettingsAlert is the
 * dialog that then lets the user open the system location settings. The fields keep their values
 * between calls, so the getters only reflect a fix after canGetLocation has returned true.
 */
package com.RaldeTor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * // Class that reads the phone's position from its GPS or network location
 */
public class X_LocationTrack {

    /**
     * Used both for the fused provider client and as the owner of the dialog in showSettingsAlert.
     */
    private final Context mContext;
    private final LocationManager locationManager;
    /**
     * These start at 0.0 and are overwritten only when a last-known fix exists, so a call that
     * finds none leaves the earlier position in place.
     */
    private double latitude;
    private double longitude;

    public X_LocationTrack(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    //-----Whether GPS or network location is on; if so, take the current position and keep tracking-----
    public boolean canGetLocation(LocationRequest locationRequest, LocationCallback locationCallback, Looper looper) {
        boolean gpsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsOn && !networkOn) {
            // Returning before the update request means no tracking is registered while location
            // is off.
            return false;
        }
        // The activity's own request and callback, so tracking goes on with them
        LocationServices.getFusedLocationProviderClient(mContext)
                .requestLocationUpdates(locationRequest, locationCallback, looper);
        // The GPS position first, else the network one
        Location location = gpsOn ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (location == null && networkOn) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // This is true even when neither provider had a last-known fix; the caller then reads the
        // old or zero coordinates.
        return true;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    //-----Location is off: offer the phone's location settings-----
    public void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Location is off")
                .setMessage("GPS and network location are off. Open the location settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int id) {
                        di.cancel();
                    }
                });
        builder.create().show();
    }
}
