/*
 * Answers ContentProvider call requests by dispatching on a sub-method name. The requests enable
 * or disable instant hotspot, switch the Wi-Fi hotspot, hand out Bluetooth socket file
 * descriptors, close connections and report RFCOMM server and hotspot capability state. Replies
 * are Bundles with fixed keys; rejected callers, the tip-link request, unknown MAC addresses and
 * unmatched sub-methods get null. SolteRenEnabler and RfCommDataHelper are created lazily under a
 * static lock before dispatch, while HotspotHelper is created on first use by the cases that need
 * it. Connections come from BluetoothConnectionRegistry, and the server comes from the
 * ConfigHolder shared with the RFCOMM service.
 */
package com.samsung.android.mdx.telvitra.interactor.solteren;

import app.provider.BaseContentProvider;

import android.os.Bundle;

import bluetooth.BluetoothConnection;
import bluetooth.HotspotCapability;
import app.diagnostics.AnalyticsLogger;
import settings.BluetoothConnectionRegistry;

import solteren.ConfigHolder;
import solteren.HotspotHelper;
import solteren.SolteRenEnabler;
import solteren.RfCommDataHelper;

import java.io.IOException;

public class SolteRenContentProvider extends BaseContentProvider {
    public SolteRenEnabler solteRenManager;
    public HotspotHelper hotspotHelper;
    /**
     * The lock is static, so provider instances share it when they create their helpers.
     */
    public static final Object LOCK = new Object();
    public RfCommDataHelper rfCommDataHelper;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A true result from the caller check ends the call with null before any helper is
        // created.
        if (checkCallerAvailable(method, arg, extras)) {
            return null;
        }

        // Holding the lock stops two concurrent calls from both seeing null and each building its
        // own helper.
        synchronized (LOCK) {
            if (solteRenManager == null || rfCommDataHelper == null) {
                if (solteRenManager == null) {
                    solteRenManager = new SolteRenEnabler();
                }
                if (rfCommDataHelper == null) {
                    rfCommDataHelper = new RfCommDataHelper();
                }
            }
        }

        // A sub-method that matches no case falls out of the switch and returns null.
        switch (getSubMethod(method)) {
            case "method_enable_instant_hotspot": {
                // A missing enable key reads as false and takes the disable path.
                boolean isEnable = extras.getBoolean("key_instant_hotspot_enable");
                String uuid = extras.getString("key_instant_hotspot_rfcomm_uuid");
                boolean result = false;
                if (isEnable) {
                    // result stays false on the disable path, so a disable request always reports
                    // false.
                    result = solteRenManager.enableSolteRen(getContext().getApplicationContext(), uuid);
                } else {
                    solteRenManager.disableSolteRen();
                }

                // The event logs the requested state, not the outcome
                int requested = isEnable ? 1 : 0;
                AnalyticsLogger.sendEventLog("1040", Integer.toString(requested), requested);

                Bundle res = new Bundle();
                res.putBoolean("key_hotspot_enabled_result", result);
                return res;
            }

            // An enable request returns either the hotspot details or a fail reason. A disable
            // request switches the hotspot off and returns an empty Bundle.
            case "method_enable_hotspot": {
                Bundle res = new Bundle();
                boolean enable = extras.getBoolean("key_enable_hotspot");
                if (hotspotHelper == null) {
                    hotspotHelper = new HotspotHelper(getContext());
                }
                if (enable) {
                    boolean hotspotEnableSuccess = hotspotHelper.enableHotspot(getContext(), enable);
                    res.putBoolean("key_enable_hotspot_result", hotspotEnableSuccess);
                    if (hotspotEnableSuccess) {
                        res.putString("key_hotspot_ssid", hotspotHelper.getHotspotSSID());
                        res.putCharArray("key_hotspot_credential", hotspotHelper.getHotspotPassword());
                        // Security and band are sent as the int codes from getValue.
                        res.putInt("key_hotspot_wifi_security", hotspotHelper.getWiFiSecurity().getValue());
                        res.putInt("key_hotspot_wifi_band", hotspotHelper.getBand().getValue());
                    } else {
                        res.putInt("key_enable_hotspot_fail_reason", hotspotHelper.getFailReason().getValue());
                    }

                    AnalyticsLogger.sendEventLog("1041",
                            Integer.toString(hotspotEnableSuccess ? 1 : 0), hotspotEnableSuccess ? 1 : 0);
                } else {
                    hotspotHelper.enableHotspot(getContext(), false);
                }
                return res;
            }

            case "method_enable_hotspot_tip_link": {
                boolean enable = extras.getBoolean("key_enable_hotspot_tip_link");
                if (hotspotHelper == null) {
                    hotspotHelper = new HotspotHelper(getContext());
                }
                hotspotHelper.setSolteRenTipLinkEnable(getContext(), enable);
                // break leaves the switch, so this request returns null after applying the
                // setting.
                break;
            }

            case "method_get_hotspot_ssid": {
                Bundle res = new Bundle();
                if (hotspotHelper == null) {
                    hotspotHelper = new HotspotHelper(getContext());
                }
                res.putString("key_hotspot_ssid", hotspotHelper.getHotspotSSID());
                return res;
            }

            case "method_get_mac_address_key_name": {
                Bundle res = new Bundle();
                // This case and the next two return fixed names, so clients get the extra key and
                // broadcast actions from the provider instead of hardcoding them.
                res.putString("key_result_string", "com.samsung.android.mdx.bluetoothtransport.extra.MACADDRESS");
                return res;
            }

            case "method_get_disconnected_action_intent_name": {
                Bundle res = new Bundle();
                res.putString("key_result_string",
                        "com.samsung.android.mdx.bluetoothtransport.ACTION_BT_SOCKET_DISCONNECTED");
                return res;
            }

            case "method_get_connected_action_intent_name": {
                Bundle res = new Bundle();
                res.putString("key_result_string",
                        "com.samsung.android.mdx.bluetoothtransport.ACTION_BT_SOCKET_CONNECTED");
                return res;
            }

            case "method_get_bluetooth_socket_info": {
                // res stays null when the registry has no connection for the MAC, so an unknown
                // address yields null rather than an empty Bundle.
                Bundle res = null;
                String macAddress = extras.getString("key_bluetooth_mac_address");
                BluetoothConnection bluetoothConnection = BluetoothConnectionRegistry.getInstance().get(macAddress);
                if (bluetoothConnection != null) {
                    res = new Bundle();
                    res.putParcelable("key_socket_input_pfd",
                            bluetoothConnection.getInputPFD());
                    res.putParcelable("key_socket_output_pfd",
                            bluetoothConnection.getOutputPFD());
                }
                return res;
            }

            case "method_close_bluetooth_connection": {
                Bundle res = new Bundle();
                String macAddress = extras.getString("key_bluetooth_mac_address");
                BluetoothConnection bluetoothConnection = BluetoothConnectionRegistry.getInstance().get(macAddress);
                // The result is true only after the socket closes without an IOException. A
                // missing connection or a failed close reports false, and the registry entry is
                // not removed here.
                boolean result = false;
                if (bluetoothConnection != null) {
                    try {
                        bluetoothConnection.getBluetoothSocket().close();
                        result = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                res.putBoolean("key_close_connection_result", result);
                return res;
            }

            case "method_close_all_bluetooth_connection": {
                Bundle res = new Bundle();
                // The result starts true and turns false on any failed close. An empty registry
                // therefore reports true.
                boolean result = true;
                for (BluetoothConnection bluetoothConnection : BluetoothConnectionRegistry.getInstance().getAllConnection()) {
                    if (bluetoothConnection != null) {
                        try {
                            bluetoothConnection.getBluetoothSocket().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            result = false;
                        }
                    }
                }

                // The registry is cleared even when some closes failed.
                BluetoothConnectionRegistry.getInstance().clear();

                res.putBoolean("key_close_connection_result", result);
                return res;
            }

            case "method_is_rfcomm_server_opened": {
                Bundle res = new Bundle();
                // With no server in the holder, the answer is false rather than a query to a
                // server.
                if (ConfigHolder.getInstance().get() != null) {
                    res.putBoolean("key_result_boolean", ConfigHolder.getInstance().get().isListening(getContext().getApplicationContext()));
                } else {
                    res.putBoolean("key_result_boolean", false);
                }
                return res;
            }

            case "method_check_hotspot_capable": {
                Bundle res = new Bundle();
                // A supported device reports the Supported code; otherwise the helper's
                // not-available reason code is sent.
                if (rfCommDataHelper.isHotspotSupported(getContext())) {
                    res.putInt("key_hotspot_capable_reason", HotspotCapability.Supported.getValue());
                } else {
                    res.putInt("key_hotspot_capable_reason", rfCommDataHelper.getNotAvailableReason().getValue());
                }
                return res;
            }
        }
        return null;
    }
}
