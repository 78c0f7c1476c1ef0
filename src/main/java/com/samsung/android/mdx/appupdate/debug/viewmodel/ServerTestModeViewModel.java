/*
 * Passes every DebugTestModeInjector call through to an inner injector. By default that is a
 * DebugTestModeInjectorImpl built from the application, and a setter can replace it. Policy server
 * and store server settings are kept as separate pairs of server type and test type. Each pair
 * also has its own service version, alongside a debug action mode and a clear call.
 */
package com.samsung.android.mdx.appupdate.debug.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;
import com.samsung.android.mdx.appupdate.common.impl.DebugTestModeInjectorImpl;

public class ServerTestModeViewModel extends AndroidViewModel implements
    DebugTestModeInjector {

    /**
     * Every interface method reads this field at call time, so a replacement takes effect for all
     * later calls.
     */
    private DebugTestModeInjector mDebugTestModeInjector;

    public ServerTestModeViewModel(@NonNull Application application) {
        super(application);

        mDebugTestModeInjector = new DebugTestModeInjectorImpl(application);
    }

    /**
     * Lets a different injector, for example a test double, replace the default one. Values
     * already written to the old injector are not carried over.
     */
    public void setDebugTestModeInjector(DebugTestModeInjector testModeInjector) {
        mDebugTestModeInjector = testModeInjector;
    }

    @Override public void setPolicyServiceVersion(String version) {
        mDebugTestModeInjector.setPolicyServiceVersion(version);
    }

    @Override public String getPolicyServiceVersion() {
        return mDebugTestModeInjector.getPolicyServiceVersion();
    }

    /**
     * Writes the server type and test type as one call, so the pair is always stored together.
     */
    @Override public void setPolicyServerTestMode(int type, int testType) {
        mDebugTestModeInjector.setPolicyServerTestMode(type, testType);
    }

    @Override public int getPolicyServerType() {
        return mDebugTestModeInjector.getPolicyServerType();
    }

    @Override public int getPolicyTestType() {
        return mDebugTestModeInjector.getPolicyTestType();
    }

    @Override public void setStoreServerTestMode(int type, int testType) {
        mDebugTestModeInjector.setStoreServerTestMode(type, testType);
    }

    @Override public int getStoreServerType() {
        return mDebugTestModeInjector.getStoreServerType();
    }

    @Override public int getStoreTestType() {
        return mDebugTestModeInjector.getStoreTestType();
    }

    @Override public void setStoreServiceVersion(String version) {
        mDebugTestModeInjector.setStoreServiceVersion(version);
    }

    @Override public String getStoreServiceVersion() {
        return mDebugTestModeInjector.getStoreServiceVersion();
    }

    @Override public void setDebugActionMode(int debugActionMode) {
        mDebugTestModeInjector.setDebugActionMode(debugActionMode);
    }

    @Override public int getDebugActionMode() {
        return mDebugTestModeInjector.getDebugActionMode();
    }

    /**
     * Forwarded as is; what gets reset depends on the current injector.
     */
    @Override public void clear() {
        mDebugTestModeInjector.clear();
    }
}
