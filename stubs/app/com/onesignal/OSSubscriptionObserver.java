/*
 * Stand-in for OneSignal's OSSubscriptionObserver, because OneSignal's service can't be had here:
 * the install gets a lasting player id of its own and nothing goes over the network.
 */
package com.onesignal;

public interface OSSubscriptionObserver {
    void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges);
}
