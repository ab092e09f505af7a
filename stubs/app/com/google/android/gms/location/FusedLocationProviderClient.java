/*
 * Stand-in for Play services' FusedLocationProviderClient, because the served Play services AARs
 * only talk to the Play services app, which no host here has, so location and maps never answer
 * under Robolectric.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

/** Fixes come from Android's LocationManager. */
public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.FUSED_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        return new Task<>(lastKnownLocation(context));
    }

    /** The first last-known fix among GPS, network, fused and passive; null when none has one. */
    static Location lastKnownLocation(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        // The list order decides, not the age of the fix: a stale GPS fix wins over a newer
        // network one.
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }
}
