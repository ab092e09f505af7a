/*
 * Stand-in for Play services' FusedLocationProviderApi, because the served Play services AARs only
 * talk to the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/** Updates come from Android's GPS provider, which the app's high-accuracy requests need. */
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> registered =
            new HashMap<>();

    /** As with the real API, a new request for a listener replaces its earlier one. */
    public PendingResult<Status> requestLocationUpdates(
            GoogleApiClient client, LocationRequest request, LocationListener listener) {
        // Unlike removeLocationUpdates and Play services, this makes no connected-client check.
        // The request's priority and fastest interval are ignored, and updates always come from
        // GPS.
        LocationManager manager = manager(client);
        android.location.LocationListener forward = listener::onLocationChanged;
        android.location.LocationListener earlier = registered.put(listener, forward);
        if (earlier != null) {
            manager.removeUpdates(earlier);
        }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f,
                forward, Looper.getMainLooper());
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    public Location getLastLocation(GoogleApiClient client) {
        return FusedLocationProviderClient.lastKnownLocation(client.getContext());
    }

    public PendingResult<Status> removeLocationUpdates(
            GoogleApiClient client, LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        android.location.LocationListener forward = registered.remove(listener);
        if (forward != null) {
            manager(client).removeUpdates(forward);
        }
        return new PendingResult<>(new Status(LocationSettingsStatusCodes.SUCCESS));
    }

    private static LocationManager manager(GoogleApiClient client) {
        return client.getContext().getSystemService(LocationManager.class);
    }
}
