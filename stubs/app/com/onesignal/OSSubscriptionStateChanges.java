/*
 * Stand-in for OneSignal's OSSubscriptionStateChanges, because OneSignal's service can't be had
 * here: the install gets a lasting player id of its own and nothing goes over the network.
 */
package com.onesignal;

public class OSSubscriptionStateChanges {
    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges(OSSubscriptionState from, OSSubscriptionState to) {
        this.from = from;
        this.to = to;
    }

    public OSSubscriptionState getFrom() {
        return from;
    }

    public OSSubscriptionState getTo() {
        return to;
    }
}
