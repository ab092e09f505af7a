/*
 * Stand-in for Play services' BitmapDescriptor, because the served Play services AARs only talk to
 * the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker icon: a default marker's hue, or a bitmap (hue null). */
public final class BitmapDescriptor {
    private final Float hue;
    private final Bitmap bitmap;

    BitmapDescriptor(Float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }

    public Float getHue() {
        return hue;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
