/*
 * Stand-in for Play services' LocationListener, because the served Play services AARs only talk to
 * the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
