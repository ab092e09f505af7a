/*
 * Stand-in for Play services' Result, because the served Play services AARs only talk to the Play
 * services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
