/*
 * Declares the tile and settings state store. A six-value State and a two-value EnabledState each
 * carry an int code and a valueOf(int) lookup, alongside getters, setters and LiveData for state,
 * enabled state, label and library version. Preference-change listening is switched on and off in
 * a register/unregister pair.
 */
package com.samsung.android.mdx.telvitra.system.arch;

import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;

public interface TelviTraDataSource {

    /**
     * Represents Windows Link State.
     */
    enum State {
        STATE_DEFAULT(-1),
        STATE_FRE(0),
        STATE_OFF(1),
        STATE_ON_CONNECTED(2),
        STATE_ON_DISCONNECTED(3),
        STATE_ON_SIGNED_OUT(4);

        /**
         * The int code; getValue and toInt both return it, and each of the six codes round-trips
         * through valueOf(int).
         */
        private final int mValue;
        State(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public int toInt() {
            return mValue;
        }

        /**
         * Maps -1 and 1 to 4 to their constants; 0 and every other int, such as 7 or -5, fall to
         * the default branch and give STATE_FRE.
         */
        public static State valueOf(int value) {
            switch (value) {
                case -1:
                    return STATE_DEFAULT;
                case 1:
                    return STATE_OFF;
                case 2:
                    return STATE_ON_CONNECTED;
                case 3:
                    return STATE_ON_DISCONNECTED;
                case 4:
                    return STATE_ON_SIGNED_OUT;
                default:
                    return STATE_FRE;
            }
        }
    }

    /**
     * Represents Enabled State.
     */
    enum EnabledState {
        STATE_ENABLED(0),
        STATE_DISABLED(1);

        /**
         * Same int-code scheme as State; getValue and toInt are interchangeable.
         */
        private final int mValue;
        EnabledState(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        public int toInt() {
            return mValue;
        }

        /**
         * Only 1 gives STATE_DISABLED; 0 and any unknown code, such as 2, give STATE_ENABLED.
         */
        public static EnabledState valueOf(int value) {
            switch (value) {
                case 1:
                    return STATE_DISABLED;
                default:
                    return STATE_ENABLED;
            }
        }
    }

    boolean isFirstRunState();
    EnabledState getEnabledState();
    LiveData getEnabledStateLiveData();
    LiveData getStateLiveData();
    State getState();
    void registerSharedPreferenceChangeListener();
    void unregisterSharedPreferenceChangeListener();
    /**
     * getState and getSavedState are separate reads, matching the separate setState and saveState
     * writes.
     */
    State getSavedState();
    boolean isSettingsSwitchDisabled();
    int toTileState();
    boolean toSettingSwitchFlag();
    boolean isStateOn();
    boolean isStateOnAndConnected();
    boolean isTileAddedState();
    boolean isTileActiveState();
    String getString(@StringRes int resId);
    String getContentDescription();
    String getLabel();
    LiveData getLibraryVersionLiveData();
    void setTileAddedState(boolean isAdded);
    void notifyConnectionState(boolean isConnected);
    void setLabel(String label);
    void setState(State state);
    void saveState(State state);
    void setEnabledState(EnabledState state);
    String getTargetLibraryVersion();
    void setTargetLibraryVersion(String targetLibraryVersion);
    String getTargetPackageName();
    void setTargetPackageName(String targetPackageName);
}
