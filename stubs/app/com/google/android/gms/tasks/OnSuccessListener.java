/*
 * Stand-in for Play services' OnSuccessListener, because the served Play services AARs only talk
 * to the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
