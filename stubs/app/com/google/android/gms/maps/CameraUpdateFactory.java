/*
 * Stand-in for Play services' CameraUpdateFactory, because the served Play services AARs only talk
 * to the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Nothing is drawn, so the zoom is not kept. */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng));
    }
}
