/*
 * Stand-in for the OneSignal SDK's entry class, because OneSignal's service can't be had here: the
 * install gets a lasting player id of its own and nothing goes over the network.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();
    private static String userId;

    private OneSignal() {
    }

    /**
     * Registers the install: its player id is made once and kept in the app's preferences, and the
     * subscription observers hear that it went from not subscribed to subscribed.
     */
    public static void initWithContext(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String id = prefs.getString("player_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("player_id", id).apply();
        }
        userId = id;
        OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(
                new OSSubscriptionState(null, false), new OSSubscriptionState(id, true));
        // Fires on every call, even with an id already kept; OneSignal fires only on a real
        // change.
        for (OSSubscriptionObserver observer : subscriptionObservers) {
            observer.onOSSubscriptionChanged(changes);
        }
    }

    /** Observers hear later changes only; the current id is read from getDeviceState(). */
    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    /** The user id is null until initWithContext has registered the install. */
    public static OSDeviceState getDeviceState() {
        return new OSDeviceState(userId);
    }
}
