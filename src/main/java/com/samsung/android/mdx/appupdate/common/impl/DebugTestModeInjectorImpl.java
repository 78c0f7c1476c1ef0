package com.samsung.android.mdx.appupdate.common.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.mdx.appupdate.common.arch.DebugTestModeInjector;

/**
 * Keeps the debug test mode in SharedPreferences, so that every new instance (one per request and
 * per screen) sees the same settings. Defaults: real mode, remote production servers, no versions.
 */
public class DebugTestModeInjectorImpl implements DebugTestModeInjector {
    private static final String PREF_NAME = "debug_test_mode";
    private static final String KEY_POLICY_SERVICE_VERSION = "policy_service_version";
    private static final String KEY_POLICY_SERVER_TYPE = "policy_server_type";
    private static final String KEY_POLICY_TEST_TYPE = "policy_test_type";
    private static final String KEY_STORE_SERVICE_VERSION = "store_service_version";
    private static final String KEY_STORE_SERVER_TYPE = "store_server_type";
    private static final String KEY_STORE_TEST_TYPE = "store_test_type";
    private static final String KEY_DEBUG_ACTION_MODE = "debug_action_mode";

    private final SharedPreferences mPreferences;

    public DebugTestModeInjectorImpl(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void setPolicyServiceVersion(String version) {
        mPreferences.edit().putString(KEY_POLICY_SERVICE_VERSION, version).commit();
    }

    @Override
    public String getPolicyServiceVersion() {
        return mPreferences.getString(KEY_POLICY_SERVICE_VERSION, "");
    }

    @Override
    public void setPolicyServerTestMode(int serverType, int testType) {
        mPreferences.edit().putInt(KEY_POLICY_SERVER_TYPE, serverType)
                .putInt(KEY_POLICY_TEST_TYPE, testType).commit();
    }

    @Override
    public int getPolicyServerType() {
        return mPreferences.getInt(KEY_POLICY_SERVER_TYPE, 0);
    }

    @Override
    public int getPolicyTestType() {
        return mPreferences.getInt(KEY_POLICY_TEST_TYPE, 0);
    }

    @Override
    public void setStoreServerTestMode(int serverType, int testType) {
        mPreferences.edit().putInt(KEY_STORE_SERVER_TYPE, serverType)
                .putInt(KEY_STORE_TEST_TYPE, testType).commit();
    }

    @Override
    public int getStoreServerType() {
        return mPreferences.getInt(KEY_STORE_SERVER_TYPE, 0);
    }

    @Override
    public int getStoreTestType() {
        return mPreferences.getInt(KEY_STORE_TEST_TYPE, 0);
    }

    @Override
    public void setStoreServiceVersion(String version) {
        mPreferences.edit().putString(KEY_STORE_SERVICE_VERSION, version).commit();
    }

    @Override
    public String getStoreServiceVersion() {
        return mPreferences.getString(KEY_STORE_SERVICE_VERSION, "");
    }

    @Override
    public void setDebugActionMode(int debugActionMode) {
        mPreferences.edit().putInt(KEY_DEBUG_ACTION_MODE, debugActionMode).commit();
    }

    @Override
    public int getDebugActionMode() {
        return mPreferences.getInt(KEY_DEBUG_ACTION_MODE, 0);
    }

    @Override
    public void clear() {
        mPreferences.edit().clear().commit();
    }
}
