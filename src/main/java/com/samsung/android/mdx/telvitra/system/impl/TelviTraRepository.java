/*
 * Stores the tile's state, enabled flag, label, target package and library version in a private
 * SharedPreferences file, and turns them into tile and settings-switch values. Most keys carry the
 * target package name as a suffix, so each target package keeps its own state, enabled flag and
 * label, and every read first goes through getTargetPackageName(). Writes go through apply(). Once
 * registerSharedPreferenceChangeListener() has run, the change listener maps changed keys to
 * LiveData posts and tile listening requests. The enabled flag is also mirrored in a global system
 * setting, and that setting wins on read.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import app.device2.RegionUtils;
import app.res.StringRes;
import logging.Logger2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

public class TelviTraRepository implements TelviTraDataSource {
    private static final String TAG = "TelviTraRepository";
    private static final String PREF_KEY = "PREF";
    /**
     * This key is not package-scoped: there is one saved state for all targets. It does not start
     * with STATE_, so saveState() posts nothing to observers.
     */
    private final static String SAVED_STATE_KEY = "SAVED_STATE_KEY";
            /**
             * This is a prefix; the stored key is the prefix plus the target package name. For
             * example, "STATE_" + "com.example.app" gives "STATE_com.example.app".
             */
            private final static String STATE_KEY = "STATE_";
    private static final String ENABLED_STATE_KEY = "ENABLED_STATE_";
    private Context mAppContext;
    private final SharedPreferences mSharedPreferences;
    /**
     * These receive values only from the preference listener, so they stay empty until a matching
     * key changes after registration.
     */
    private final MutableLiveData mState = new MutableLiveData();
    private final MutableLiveData mEnabledState = new MutableLiveData();
    MutableLiveData mLibraryVersion = new MutableLiveData();

    private static final String INTENT_LTW_STATE_CHANGED = "com.samsung.intent.action.LTW_STATE_CHANGED";
    private static final String EXTRA_LTW_STATE = "com.samsung.intent.extra.LTW_STATE";
    private static final String EXTRA_LTW_ENABLED_STATE = "com.samsung.intent.extra.LTW_ENABLED_STATE";

    private static final String TILE_SERVICE_CLASS_NAME
            = "com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneTileService";

    private final static String TARGET_PACKAGE_KEY = "TARGET_PACKAGE";
    private final static String TARGET_LIBRARY_KEY = "TARGET_LIBRARY";

    private final static String LABEL_KEY = "LABEL_";

    private static final String TILE_ADDED_STATE = "tile_added_state";
    private static final int TILE_REMOVED = 0;
    static final int TILE_ADDED = 1;

    public static final String METHOD_NOTIFY_CONNECTION_STATE = "notifyConnectionState";
    public static final String BUNDLE_STATE = "state";

    public TelviTraRepository(final Context context) {
        this.mAppContext = context.getApplicationContext();
        // MODE_PRIVATE keeps the file to this app. The same file name yields the same in-process
        // instance, so other code opening "PREF" sees these writes and fires this listener.
        mSharedPreferences = mAppContext.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
    }


    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly; a listener
     * created inline at registration could be collected and stop firing. Kind 1 routes callbacks
     * to dispatchPreferenceChange.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mChangeListener
            = new PreferenceChangeListener(this, 1);

    /**
     * Static entry point used by PreferenceChangeListener, which cannot reach the private handler.
     */
    public static void dispatchPreferenceChange(TelviTraRepository repository, SharedPreferences prefs, String key) {
        repository.handlePreferenceChange(prefs, key);
    }

    /**
     * Runs for every key change in the file. Keys for the label, target package, tile-added flag
     * and saved state match no branch. So changing the target package does not repost state, even
     * though getState() then reads a different key.
     */
    private void handlePreferenceChange(SharedPreferences prefs, String key) {
        Logger2.d(TAG, "SharedPref is changed with : " + key);

        if (TARGET_LIBRARY_KEY.equals(key)) {
            // when target library is changed
            // send notification to interested components
            Logger2.d(TAG, "Target Library version is changed");
            // postValue hands the value to the main thread later, so observers see it
            // asynchronously and only the latest of several quick posts.
            mLibraryVersion.postValue(getTargetLibraryVersion());
        } else if (key.startsWith(ENABLED_STATE_KEY)) {
            // the persistent enable state is changed
            // send notification to tile service
            TileService.requestListeningState(mAppContext,
                    new ComponentName(mAppContext, TILE_SERVICE_CLASS_NAME));
            // requestListeningState asks the system to bind the tile service so it can refresh.
            // The re-read goes through getEnabledState(), which may write the preference once more
            // if the global setting differs; that second write matches, so it stops there.
            mEnabledState.postValue(getEnabledState());
        } else if (key.startsWith(STATE_KEY)) {
            // when the state is changed
            // send notification to tile service
            TileService.requestListeningState(mAppContext,
                    new ComponentName(mAppContext, TILE_SERVICE_CLASS_NAME));
            // Observers get the state read back for the current target package, not the raw
            // changed value.
            mState.postValue(getState());
        }
    }

    @Override
    public void registerSharedPreferenceChangeListener() {
        // Registration is needed before any LiveData here receives values; pair it with
        // unregisterSharedPreferenceChangeListener() to drop the listener.
        if (null != mSharedPreferences) {
            Logger2.d(TAG, "registerSharedPreferenceChangeListener: in ");
            mSharedPreferences.registerOnSharedPreferenceChangeListener(mChangeListener);
        }
    }

    @Override
    public void unregisterSharedPreferenceChangeListener() {
        if (null != mSharedPreferences) {
            Logger2.d(TAG, "unregisterSharedPreferenceChangeListener: in ");
            mSharedPreferences.unregisterOnSharedPreferenceChangeListener(mChangeListener);
        }
    }

    @Override
    public TelviTraDataSource.State getState() {
        Logger2.d(TAG, "NAL+ getState() : in");
        // Returns STATE_DEFAULT both when preferences are null and when nothing is stored for the
        // current target package.
        if (mSharedPreferences == null) {
            Logger2.e(TAG, "getState() : SharedPreferences is null.");
            return TelviTraDataSource.State.STATE_DEFAULT;
        }

        String packageName = getTargetPackageName();
        int state = mSharedPreferences.getInt(STATE_KEY + packageName, TelviTraDataSource.State.STATE_DEFAULT.toInt());
        TelviTraDataSource.State current = TelviTraDataSource.State.valueOf(state);

        Logger2.d(TAG, "NAL+ getState() : packageName = " + packageName + " / state = " + current);

        return current;
    }

    @Override
    public LiveData getStateLiveData() {
        return mState;
    }

    @Override
    public TelviTraDataSource.State getSavedState() {
        if (mSharedPreferences != null) {
            // Reads the single unsuffixed slot written by saveState(), defaulting to
            // STATE_DEFAULT.
            int state = mSharedPreferences.getInt(SAVED_STATE_KEY, TelviTraDataSource.State.STATE_DEFAULT.toInt());
            TelviTraDataSource.State savedState = TelviTraDataSource.State.valueOf(state);

            Logger2.d(TAG, "NAL+ restoreState() : state = " + savedState);

            return savedState;
        } else {
            return TelviTraDataSource.State.STATE_DEFAULT;
        }
    }

    @Override
    public void setState(TelviTraDataSource.State state) {
        Logger2.d(TAG, "setState() : in");

        if (mSharedPreferences != null) {
            // Writing only on change avoids repeat broadcasts; passing the current state leaves
            // preferences and receivers untouched.
            if (getState() != state) {
                String packageName = getTargetPackageName();
                Logger2.d(TAG, "setState() : packageName = " + packageName + " / state = " + state.toString());

                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // apply() updates memory at once and disk later, so later getState() calls already
                // see the new value. The listener then posts it to mState.
                editor.putInt(STATE_KEY + packageName, state.toInt());
                editor.apply();

                Intent intent = new Intent(INTENT_LTW_STATE_CHANGED);
                intent.putExtra(EXTRA_LTW_STATE, state.getValue());
                // getEnabledState() can itself call setEnabledState() when the global setting and
                // the preference differ. That call sends its own broadcast before this one.
                intent.putExtra(EXTRA_LTW_ENABLED_STATE, getEnabledState().getValue());
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(mAppContext.getPackageName());
                mAppContext.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void saveState(TelviTraDataSource.State state) {
        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            Logger2.d(TAG, "NAL+ saveState() : state = " + state);
            editor.putInt(SAVED_STATE_KEY, state.toInt());
            editor.apply();
        }
    }

    @Override
    public boolean isFirstRunState() {
        TelviTraDataSource.State state = getState();
        // True for STATE_DEFAULT, which is also what an unset value reads as, and for STATE_FRE.
        boolean isFirstRunState = state == TelviTraDataSource.State.STATE_DEFAULT || state == TelviTraDataSource.State.STATE_FRE;

        Logger2.d(TAG, "isFirstRunState() : in = " + isFirstRunState);

        return isFirstRunState;
    }

    @Override
    public int toTileState() {
        // On China models a disabled switch shows the tile as inactive
        if (RegionUtils.isChnModel() && TelviTraDataSource.EnabledState.STATE_DISABLED == getEnabledState()) {
            return Tile.STATE_INACTIVE;
        }

        // Apart from the region case above, the three ON states map to active, and every other
        // state, including STATE_DEFAULT, maps to inactive.
        switch (getState()) {
            case STATE_ON_CONNECTED:
            case STATE_ON_DISCONNECTED:
            case STATE_ON_SIGNED_OUT:
                return Tile.STATE_ACTIVE;

            default:
                return Tile.STATE_INACTIVE;
        }
    }

    @Override
    public boolean toSettingSwitchFlag() {
        // Region models follow only the enabled flag, while others follow the same three ON states
        // as toTileState(). With an enabled flag and STATE_DEFAULT, a region model therefore gets
        // true here but an inactive tile.
        if (RegionUtils.isChnModel()) {
            EnabledState enabledState = getEnabledState();
            Logger2.d(TAG, "toSettingSwitchFlag() : state = " + enabledState);

            return enabledState == EnabledState.STATE_ENABLED;
        } else {
            switch (getState()) {
                case STATE_ON_CONNECTED:
                case STATE_ON_DISCONNECTED:
                case STATE_ON_SIGNED_OUT:
                    return true;

                default:
                    return false;
            }
        }
    }

    @Override
    public boolean isSettingsSwitchDisabled() {
        return getEnabledState() == EnabledState.STATE_DISABLED;
    }

    @Override
    public boolean isTileActiveState() {
        boolean it = Tile.STATE_ACTIVE == toTileState();
        Logger2.d(TAG, "isTileActiveState() : in = " + it);

        return it;
    }

    @Override
    public boolean isTileAddedState() {
        if (mSharedPreferences == null) {
            Logger2.e(TAG, "isTileAddedState() : SharedPreferences is null.");

            // With no preferences, the tile is reported as added.
            return true;
        }

        // A missing value defaults to TILE_ADDED, so the tile counts as added until
        // setTileAddedState(false) stores TILE_REMOVED.
        int state = mSharedPreferences.getInt(TILE_ADDED_STATE, TILE_ADDED);
        boolean isAdded =  state == TILE_ADDED;

        Logger2.d(TAG, "isTileAddedState() : in = " + isAdded);

        return isAdded;
    }

    @Override
    public boolean isStateOnAndConnected() {
        boolean isCnnected = getState() == TelviTraDataSource.State.STATE_ON_CONNECTED;
        Logger2.d(TAG, "isStateOnAndConnected() : in = " + isCnnected);

        return isCnnected;
    }

    @Override
    public boolean isStateOn() {
        // Uses the same three ON states as toTileState(), without the region or enabled-flag
        // check.
        boolean isCnnected = getState() == TelviTraDataSource.State.STATE_ON_CONNECTED
                || getState() == TelviTraDataSource.State.STATE_ON_DISCONNECTED
                || getState() == TelviTraDataSource.State.STATE_ON_SIGNED_OUT;
        Logger2.d(TAG, "isStateOn() : in = " + isCnnected);

        return isCnnected;
    }

    @Override
    public void notifyConnectionState(boolean connected) {
        Bundle bundle = new Bundle();
        try {
            // The provider method receives this app's package name as its argument and the
            // connected flag under BUNDLE_STATE.
            Uri uri = Uri.parse("content://com.samsung.android.mdx.telvitra.Tile.Provider");
            bundle.putBoolean(BUNDLE_STATE, connected);
            mAppContext.getContentResolver().call(uri, METHOD_NOTIFY_CONNECTION_STATE, mAppContext.getPackageName(), bundle);
        } catch (NullPointerException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLabel() {
        Logger2.d(TAG, "getLabel() : in");

        String label = null;

        if (mSharedPreferences != null) {
            String packageName = getTargetPackageName();
            // Uses the same LABEL_ key as getContentDescription(); only the fallback resource
            // differs.
            label = mSharedPreferences.getString(LABEL_KEY + packageName, "");

            Logger2.d(TAG, "getLabel() : packageName = " + packageName + " / label = " + label);
        }

        // An empty string, whether stored or returned as the missing-key default, falls back to
        // the tile title resource.
        if (label == null || label.length() == 0) {
            Logger2.e(TAG, "getLabel() : label is null. Set default name.");
            label = getString(StringRes.qp_tile_title);
        }
        return label;
    }

    @Override
    public void setLabel(String label) {
        Logger2.d(TAG, "setLabel() : in");

        if (mSharedPreferences != null) {
            String packageName = getTargetPackageName();
            Logger2.d(TAG, "setLabel() : packageName = " + packageName + " / label = " + label);

            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Stored under the current target package, so set the target package first. A later
            // target change makes getLabel() read a different key.
            editor.putString(LABEL_KEY + packageName, label);
            editor.apply();
        }
    }

    @Override
    public String getContentDescription() {
        Logger2.d(TAG, "getLabel() : in");

        String label = null;

        if (mSharedPreferences != null) {
            String packageName = getTargetPackageName();
            label = mSharedPreferences.getString(LABEL_KEY + packageName, "");

            Logger2.d(TAG, "getLabel() : packageName = " + packageName + " / label = " + label);
        }

        if (label == null || label.length() == 0) {
            Logger2.e(TAG, "getLabel() : label is null. Set default name.");
            label = getString(StringRes.qp_detail_header);
        }
        return label;
    }

    @Override
    public void setTargetPackageName(String packageName) {
        if (mSharedPreferences == null) {
            Logger2.e(TAG, "setTargetPackageName() : SharedPreferences is null.");
        } else {
            Logger2.d(TAG, "setTargetPackageName() : in = " + packageName);

            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Changes which suffixed keys every later read and write uses. The change listener
            // handles this key with no LiveData post.
            editor.putString(TARGET_PACKAGE_KEY, packageName);
            editor.apply();
        }
    }

    @Override
    public String getTargetPackageName() {
        String pkgName = null;

        if (mSharedPreferences == null) {
            Logger2.e(TAG, "getTargetPackageName() : SharedPreferences is null.");
            // The null case and the missing-value case return the same fixed default package name.
            pkgName = "com.microsoft.appmanager";
        } else {
            pkgName = mSharedPreferences.getString(TARGET_PACKAGE_KEY, "com.microsoft.appmanager");
            Logger2.d(TAG, "getTargetPackageName() = " + pkgName);
        }

        return pkgName;
    }

    @Override
    public void setTargetLibraryVersion(String version) {
        Logger2.d(TAG, "setTargetLibraryVersion() : in = " + version);

        if (mSharedPreferences != null) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(TARGET_LIBRARY_KEY, version);
            editor.apply();
        }
    }

    @Override
    public String getTargetLibraryVersion() {
        String ver = null;

        if (null != mSharedPreferences) {
            // Returns null when never set; the listener's library branch then posts null.
            ver = mSharedPreferences.getString(TARGET_LIBRARY_KEY, null);
            Logger2.d(TAG, "getTargetLibraryVersion() = " + ver);
        }

        return ver;
    }

    @Override
    public LiveData getLibraryVersionLiveData() {
        return mLibraryVersion;
    }

    @Override
    public void setEnabledState(TelviTraDataSource.EnabledState enabledState) {
        Logger2.d(TAG, "NAL+: setEnabledState() : in");

        if (mSharedPreferences != null) {
            // The global setting is written first and is the value getEnabledState() treats as
            // authoritative; the per-package preference mirrors it.
            Settings.Global.putInt(mAppContext.getContentResolver(), "ltw_setting_enabled", enabledState.toInt());
            Logger2.d(TAG, "NAL+: setEnabledState() : enabled state = " + enabledState);

            String packageName = getTargetPackageName();
            Logger2.d(TAG, "NAL+: setEnabledState() : packageName = " + packageName + " / state = " + enabledState.toString());

            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(ENABLED_STATE_KEY + packageName, enabledState.toInt());
            editor.apply();

            Intent intent = new Intent(INTENT_LTW_STATE_CHANGED);
            // Broadcasts even when the value is unchanged, unlike setState().
            intent.putExtra(EXTRA_LTW_STATE, getState().getValue());
            intent.putExtra(EXTRA_LTW_ENABLED_STATE, enabledState.getValue());
            intent.setPackage(mAppContext.getPackageName());
            mAppContext.sendBroadcast(intent);
        }
    }

    @Override
    public EnabledState getEnabledState() {
        Logger2.d(TAG, "NAL+: getEnabledState() : in");
        // Starts as STATE_ENABLED, so a missing preference counts as enabled.
        EnabledState enabledState = EnabledState.STATE_ENABLED;
        if (mSharedPreferences != null) {
            String packageName = getTargetPackageName();
            int state = mSharedPreferences.getInt(ENABLED_STATE_KEY + packageName, enabledState.toInt());
            enabledState = EnabledState.valueOf(state);

            Logger2.d(TAG, "NAL+: enabledStateInSharedPreference : " + enabledState);
        }

        // The global setting also defaults to enabled, and it decides the returned value.
        int currState = Settings.Global.getInt(mAppContext.getContentResolver(), "ltw_setting_enabled", EnabledState.STATE_ENABLED.toInt());
        EnabledState current = EnabledState.valueOf(currState);
        Logger2.d(TAG, "NAL+: currentState : " + current);

        // Example: the preference holds STATE_DISABLED while the global setting holds
        // STATE_ENABLED. The method returns STATE_ENABLED and calls setEnabledState(), which
        // rewrites the setting and the preference, broadcasts, and fires the listener's enabled
        // branch.
        if (enabledState != current) {
            setEnabledState(current);
        }

        return current;
    }

    @Override
    public LiveData getEnabledStateLiveData() {
        return mEnabledState;
    }

    @Override
    public String getString(int id) {
        Logger2.d(TAG, "getString() : in / resId = " + id);
        return mAppContext.getString(id);
    }

    @Override
    public void setTileAddedState(boolean added) {
        if (mSharedPreferences == null) {
            Logger2.e(TAG, "setTileAddedState() : SharedPreferences is null.");
        } else {
            Logger2.d(TAG, "setTileAddedState() : in");

            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // true stores TILE_ADDED (1), and false stores TILE_REMOVED (0).
            int state = added ? TILE_ADDED : TILE_REMOVED;
            editor.putInt(TILE_ADDED_STATE, state);
            editor.apply();
        }
    }

}
