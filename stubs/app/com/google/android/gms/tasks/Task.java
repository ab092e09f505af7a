/*
 * Stand-in for Play services' Task, because the served Play services AARs only talk to the Play
 * services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** Already complete with its result; listeners run on the main looper, as the real ones do. */
public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        // Always a success here; real tasks may fail and skip this listener.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
