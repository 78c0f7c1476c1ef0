package com.samsung.android.wifi;

/** Stand-in for Samsung's SemWifiManager ("sem_wifi"); the app only calls its methods by reflection. */
public class SemWifiManager {
}
