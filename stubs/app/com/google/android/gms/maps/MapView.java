/*
 * Stand-in for Play services' MapView, because the served Play services AARs only talk to the Play
 * services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The map exists from onCreate on, which the app calls first; getMapAsync hands it out. */
public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap();
    }

    /** Nothing to resume: no tiles are loaded or drawn. */
    public void onResume() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Without onCreate first, the callback gets null; the real view waits for onCreate.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
