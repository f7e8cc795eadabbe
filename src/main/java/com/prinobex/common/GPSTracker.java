package com.prinobex.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device position once, when it is created, from the newest last known fix of the
 * enabled location providers. canGetLocation() is true when GPS or the network provider is on,
 * even if no fix is known yet; latitude and longitude are then 0.
 */
public class GPSTracker {

    private final Context mContext;
    private boolean isGPSEnabled = false;
    private boolean canGetLocation = false;
    private double latitude = 0;
    private double longitude = 0;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled && !isNetworkEnabled) {
            return;
        }
        canGetLocation = true;

        Location best = null;
        try {
            if (isNetworkEnabled) {
                best = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (isGPSEnabled) {
                Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (gps != null && (best == null || gps.getTime() >= best.getTime())) {
                    best = gps;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission no position can be read.
            canGetLocation = false;
            return;
        }
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
    }

    public boolean isgpsenabled() {
        return isGPSEnabled;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
