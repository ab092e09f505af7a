/*
 * Stand-in for Play services' CameraUpdate, because the served Play services AARs only talk to the
 * Play services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
