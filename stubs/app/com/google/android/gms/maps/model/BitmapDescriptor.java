/*
 * Stand-in for Play services' BitmapDescriptor, because the served Play services AARs only talk to
 * the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker icon: its bitmap, or null for a default marker (nothing is drawn: no hue is kept). */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
