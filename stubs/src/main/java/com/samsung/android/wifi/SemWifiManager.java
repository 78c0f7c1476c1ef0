package com.samsung.android.wifi;

import android.net.wifi.SoftApConfiguration;

/**
 * Stand-in for Samsung's SemWifiManager ("sem_wifi"), the platform's Wi-Fi hotspot (soft AP)
 * service. It keeps the hotspot configuration and on/off state plainly: turning the hotspot on
 * without a configuration fails with fail reason 1 (no configuration), and support can be
 * switched off to stand for a device without a hotspot. Install it with
 * SemServiceRegistry.setService("sem_wifi", SemWifiManager.class, manager).
 */
public class SemWifiManager {
    private SoftApConfiguration softApConfiguration;
    private boolean wifiApEnabled;
    private boolean wifiApSupported = true;
    private int lastFailReason;

    public SoftApConfiguration getSoftApConfiguration() {
        return softApConfiguration;
    }

    public void setSoftApConfiguration(SoftApConfiguration configuration) {
        this.softApConfiguration = configuration;
    }

    /** Returns whether the hotspot is now in the requested state. */
    public synchronized boolean setWifiApEnabled(boolean enable) {
        if (enable && (!wifiApSupported || softApConfiguration == null)) {
            lastFailReason = wifiApSupported ? 1 : 2;
            return false;
        }
        wifiApEnabled = enable;
        lastFailReason = 0;
        return true;
    }

    public synchronized boolean isWifiApEnabled() {
        return wifiApEnabled;
    }

    public synchronized int getWifiApLastFailReason() {
        return lastFailReason;
    }

    public boolean isWifiApSupported() {
        return wifiApSupported;
    }

    public void setWifiApSupported(boolean supported) {
        this.wifiApSupported = supported;
    }
}
