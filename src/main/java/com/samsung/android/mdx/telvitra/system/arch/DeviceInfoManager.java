/*
 * Declares device and network queries; the extuk value alone arrives through a listener callback
 * instead of a return value.
 */
package com.samsung.android.mdx.telvitra.system.arch;

public interface DeviceInfoManager {
    interface ExtukListener {
        void onResult(String extuk);
    }

    String getMcc();

    String getMnc();

    String getCsc();

    String getAbiType();

    void getExtuk(ExtukListener listener);

    void unbindDeviceIdService();

    boolean isNetworkAvailable();
}
