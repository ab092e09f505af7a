/*
 * Stand-in for Play services' SettingsApi, because the served Play services AARs only talk to the
 * Play services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(
            GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager manager = client.getContext().getSystemService(LocationManager.class);
        // Only GPS decides here, so SETTINGS_CHANGE_UNAVAILABLE never comes back, though Play
        // services can return it.
        int code = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationSettingsStatusCodes.SUCCESS
                : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
        return new PendingResult<>(new LocationSettingsResult(new Status(code)));
    }
}
