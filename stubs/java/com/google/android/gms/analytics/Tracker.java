// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), a service that can't be
// had: keeps its settings, sends nothing.
package com.google.android.gms.analytics;

public class Tracker {

    private boolean advertisingIdCollection;

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
