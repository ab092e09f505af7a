/*
 * Stand-in for Play services' ConnectionResult, because the served Play services AARs only talk to
 * the Play services app, which no host here has, so location and maps never answer under
 * Robolectric.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
