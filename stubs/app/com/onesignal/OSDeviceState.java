/*
 * Stand-in for OneSignal's OSDeviceState, because OneSignal's service can't be had here: the
 * install gets a lasting player id of its own and nothing goes over the network.
 */
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
