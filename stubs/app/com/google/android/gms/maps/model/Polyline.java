/*
 * Stand-in for Play services' Polyline, because the served Play services AARs only talk to the
 * Play services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;

    /** map: the polylines of the map it is added to; remove() takes it out of them. */
    public Polyline(List<Polyline> map, PolylineOptions options) {
        this.map = map;
        points = options.points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        map.remove(this);
    }
}
