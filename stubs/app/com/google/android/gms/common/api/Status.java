/*
 * Stand-in for Play services' Status, because the served Play services AARs only talk to the Play
 * services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
