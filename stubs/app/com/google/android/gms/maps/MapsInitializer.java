/*
 * Stand-in for Play services' MapsInitializer, because the served Play services AARs only talk to
 * the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Nothing to load: the stand-in draws no map, so descriptors need no renderer. */
    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
