/*
 * Stand-in for Play services' LocationSettingsRequest, because the served Play services AARs only
 * talk to the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.location;

/** SettingsApi's check looks at the GPS provider, which the app's high-accuracy request needs. */
public final class LocationSettingsRequest {
    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            // The request is dropped, unlike Play services, which checks settings against it.
            return this;
        }

        /** No settings dialog is ever shown here. */
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
