/*
 * Keeps one shared location tracker built on the Google Play services fused location API and
 * remembers the latest fix. The host activity drives it through its lifecycle: onStart connects
 * the client, onConnected and onResume start updates, onPause removes them, and onStop
 * disconnects. onDestroy drops the client and the singleton, so the next getInstance builds a
 * fresh one. Each update replaces currentLocation, which getLatitude and getLongitude read.
 */
package com.dalvidex.studentlog.Utillities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class DMLocationManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Single process-wide instance. Once it is set, getInstance ignores its context argument, so
     * the first caller's context is kept until onDestroy clears it.
     */
    private static DMLocationManager locationManager;

    private GoogleApiClient googleApiClient;

    /**
     * Asks for high-accuracy fixes with an interval of 60000 ms, that is once a minute.
     */
    private static final LocationRequest LOCATION_REQUEST = LocationRequest
            .create().setInterval(60000).setFastestInterval(16).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    /**
     * Null until the first onLocationChanged; until then both getters report 0.0.
     */
    private Location currentLocation;
    /**
     * Must be an Activity, because checkPermission casts it to one to request permissions.
     */
    private Context context;

    public static DMLocationManager getInstance(Context context) {
        if (locationManager == null) {
            locationManager = new DMLocationManager(context);
        }
        return locationManager;
    }

    /**
     * Only stored and returned by its accessors; nothing in this class reads it to decide whether
     * to track.
     */
    private boolean isLocationUpdates;

    private DMLocationManager(Context context) {
        this.context = context;
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
        }
    }

    /**
     * The permission request answers later: until it is granted no updates are asked for, and the
     * onResume that follows the answer starts them.
     */
    private void startLocationUpdates() {
        checkPermission();
        // Updates are requested only when fine location is already granted; the other permissions
        // that checkPermission asks for do not gate this call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, LOCATION_REQUEST, this);
    }

    protected void stopLocationUpdates() {
        // Removing updates needs a connected client, so a pause that comes before onConnected does
        // nothing.
        if (googleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);

    }

    public double getLatitude() {
        return currentLocation != null ? currentLocation.getLatitude() : 0.0d;
    }

    public double getLongitude() {
        return currentLocation != null ? currentLocation.getLongitude() : 0.0d;
    }

    public boolean isLocationUpdates() {
        return isLocationUpdates;
    }

    public void setIsLocationUpdates(boolean isLocationUpdates) {
        this.isLocationUpdates = isLocationUpdates;
    }

    public void onStart() {
        googleApiClient.connect();
    }

    public void onStop() {
        googleApiClient.disconnect();
    }

    public void onPause() {
        stopLocationUpdates();
    }

    public void onResume() {
        if (googleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    /**
     * After this call the instance's client is null, so a further lifecycle call on this same
     * object throws; get a new instance through getInstance instead.
     */
    public void onDestroy() {
        googleApiClient = null;
        locationManager = null;
    }

    // Check permissions if not given
    public void checkPermission() {
        // If any one of these permissions is missing, all six are requested together with request
        // code 123. The answer arrives in the activity's onRequestPermissionsResult, not in this
        // class.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED

                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                ) {// Don't have permission

            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.INTERNET,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 123);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.currentLocation = location;
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

}
