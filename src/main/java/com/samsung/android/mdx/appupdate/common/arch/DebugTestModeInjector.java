package com.samsung.android.mdx.appupdate.common.arch;

/**
 * Debug test mode of the app update requests: which policy and store server a request goes to
 * (server type 0 remote, 1 local; test type per server type), the versions the local 200 fakes
 * answer with, and the debug action mode (0 real mode, 1 test mode).
 */
public interface DebugTestModeInjector {

    void setPolicyServiceVersion(String version);

    String getPolicyServiceVersion();

    void setPolicyServerTestMode(int serverType, int testType);

    int getPolicyServerType();

    int getPolicyTestType();

    void setStoreServerTestMode(int serverType, int testType);

    int getStoreServerType();

    int getStoreTestType();

    void setStoreServiceVersion(String version);

    String getStoreServiceVersion();

    void setDebugActionMode(int debugActionMode);

    int getDebugActionMode();

    /**
     * Resets every setting, the debug action mode included, to real mode on the production servers.
     */
    void clear();
}
