/*
 * Stand-in for Play services' UiSettings, because the served Play services AARs only talk to the
 * Play services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.maps;

/** Kept only; nothing is drawn. */
public final class UiSettings {
    /**
     * All of these start false here; in Play services, zoom gestures and the compass start
     * enabled.
     */
    private boolean mapToolbarEnabled;
    private boolean zoomControlsEnabled;
    private boolean myLocationButtonEnabled;
    private boolean zoomGesturesEnabled;
    private boolean compassEnabled;

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
