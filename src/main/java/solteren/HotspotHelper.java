package solteren;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.SoftApConfiguration;

import com.samsung.android.wifi.SemWifiManager;

/**
 * Turns the phone's Wi-Fi hotspot on or off through the platform's hotspot service and reads its
 * configuration (SSID, passphrase, security, band) and the reason of the last failure.
 */
public final class HotspotHelper {
    private static final String PREFS = "solteren_hotspot";
    private static final String KEY_TIP_LINK = "tip_link_enabled";

    public final SemWifiManager semWifiManager;

    public enum WiFiSecurity {
        OPEN(SoftApConfiguration.SECURITY_TYPE_OPEN),
        WPA2_PSK(SoftApConfiguration.SECURITY_TYPE_WPA2_PSK),
        WPA3_SAE_TRANSITION(SoftApConfiguration.SECURITY_TYPE_WPA3_SAE_TRANSITION),
        WPA3_SAE(SoftApConfiguration.SECURITY_TYPE_WPA3_SAE),
        UNKNOWN(-1);

        private final int value;

        WiFiSecurity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Band {
        BAND_2GHZ(SoftApConfiguration.BAND_2GHZ),
        BAND_5GHZ(SoftApConfiguration.BAND_5GHZ),
        BAND_6GHZ(SoftApConfiguration.BAND_6GHZ),
        UNKNOWN(-1);

        private final int value;

        Band(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum FailReason {
        NONE(0),
        NO_CONFIGURATION(1),
        NOT_SUPPORTED(2),
        NO_SERVICE(3);

        private final int value;

        FailReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private FailReason failReason = FailReason.NONE;

    public HotspotHelper(Context context) {
        this.semWifiManager = (SemWifiManager) context.getSystemService("sem_wifi");
    }

    public boolean enableHotspot(Context context, boolean enable) {
        if (semWifiManager == null) {
            failReason = FailReason.NO_SERVICE;
            return false;
        }
        if (semWifiManager.setWifiApEnabled(enable)) {
            failReason = FailReason.NONE;
            return true;
        }
        int reason = semWifiManager.getWifiApLastFailReason();
        failReason = reason == 1 ? FailReason.NO_CONFIGURATION : FailReason.NOT_SUPPORTED;
        return false;
    }

    private SoftApConfiguration configuration() {
        return semWifiManager == null ? null : semWifiManager.getSoftApConfiguration();
    }

    public String getHotspotSSID() {
        SoftApConfiguration configuration = configuration();
        return configuration == null ? null : configuration.getSsid();
    }

    public char[] getHotspotPassword() {
        SoftApConfiguration configuration = configuration();
        return configuration == null || configuration.getPassphrase() == null ? null : configuration.getPassphrase().toCharArray();
    }

    public WiFiSecurity getWiFiSecurity() {
        SoftApConfiguration configuration = configuration();
        if (configuration != null) {
            for (WiFiSecurity security : WiFiSecurity.values()) {
                if (security.value == configuration.getSecurityType()) {
                    return security;
                }
            }
        }
        return WiFiSecurity.UNKNOWN;
    }

    public Band getBand() {
        SoftApConfiguration configuration = configuration();
        if (configuration != null) {
            int bands = configuration.getBand();
            for (Band band : Band.values()) {
                if (band.value > 0 && (bands & band.value) != 0) {
                    return band;
                }
            }
        }
        return Band.UNKNOWN;
    }

    public FailReason getFailReason() {
        return failReason;
    }

    /** Keeps whether the hotspot tip link is shown. */
    public void setSolteRenTipLinkEnable(Context context, boolean enable) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(KEY_TIP_LINK, enable).apply();
    }
}
