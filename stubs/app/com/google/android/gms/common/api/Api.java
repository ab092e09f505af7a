/*
 * Stand-in for Play services' Api, because the served Play services AARs only talk to the Play
 * services app, which no host here has, so location and maps never answer under Robolectric.
 */
package com.google.android.gms.common.api;

/** Names an API a GoogleApiClient is built for; the stand-in's client serves location alone. */
public final class Api {
}
