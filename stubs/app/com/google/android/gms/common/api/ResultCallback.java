/*
 * Stand-in for Play services' ResultCallback, because the served Play services AARs only talk to
 * the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
