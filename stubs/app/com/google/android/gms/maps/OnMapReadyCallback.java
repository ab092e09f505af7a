/*
 * Stand-in for Play services' OnMapReadyCallback, because the served Play services AARs only talk
 * to the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
