/*
 * Keeps two independent flags for app mirroring and phone-screen mirroring, and reports mirroring
 * as running while either flag is set.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import com.samsung.android.mdx.telvitra.system.arch.MirroringStateRepository;

public class MirroringStateRepositoryImpl implements MirroringStateRepository {
    private boolean mIsAppMirroringRunning = false;
    private boolean mIsPhoneScreenMirroringRunning = false;

    @Override
    public boolean isMirroringRunning() {
        // The single | gives the same result as || for plain booleans; for example, app false and
        // phone true gives true.
        return mIsAppMirroringRunning | mIsPhoneScreenMirroringRunning;
    }

    @Override
    public void setAppMirroringRunning(boolean isRunning) {
        mIsAppMirroringRunning = isRunning;
    }

    @Override
    public void setPhoneScreenMirroringRunning(boolean isRunning) {
        mIsPhoneScreenMirroringRunning = isRunning;
    }
}
