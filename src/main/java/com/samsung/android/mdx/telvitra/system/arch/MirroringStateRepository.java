/*
 * Records app and phone-screen mirroring flags separately and exposes a single isMirroringRunning
 * query.
 */
package com.samsung.android.mdx.telvitra.system.arch;

public interface MirroringStateRepository {
    void setAppMirroringRunning(boolean isRunning);

    void setPhoneScreenMirroringRunning(boolean isRunning);

    boolean isMirroringRunning();
}
