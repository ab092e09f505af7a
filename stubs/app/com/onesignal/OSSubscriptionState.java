/*
 * Stand-in for OneSignal's OSSubscriptionState, because OneSignal's service can't be had here: the
 * install gets a lasting player id of its own and nothing goes over the network.
 */
package com.onesignal;

public class OSSubscriptionState {
    private final String userId;
    private final boolean subscribed;

    OSSubscriptionState(String userId, boolean subscribed) {
        this.userId = userId;
        this.subscribed = subscribed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
