/*
 * Stand-in for Play services' PendingResult, because the served Play services AARs only talk to
 * the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A result that is already known; its callback runs on the main looper, as the real one's does. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Delivers the result on every call; Play services lets a result be consumed only once.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
