/*
 * Tracks whether the device is folded or in table mode and reports changes to registered observers
 * and to observers of FOLD_STATE_URI. The first registered observer creates one FoldStateRelay,
 * seeds folded, tableMode and lastFoldState from SemWindowManager, and hooks the relay in; the
 * relay then keeps those fields current. Removing the last observer detaches and drops the relay.
 * checkAndNotifyFoldState compares lastFoldState with a fresh query and sends a content change
 * when they differ. Registering, unregistering, polling and querying each do nothing, or return
 * false, when the platform value is below 2901.
 */
package app.device2;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.view.SemWindowManager;

import java.util.HashSet;

import logging.Logger2;
import app.provider.DeviceVersionInfo;

public final class FoldStateManager {
    public static final Uri FOLD_STATE_URI = Uri.parse("content://com.samsung.android.mdx.telvitra.DeviceInfo/foldState");
    /**
     * Raw folded and table-mode values last seen, written at registration and by the relay on each
     * callback.
     */
    public boolean folded = false;
    public boolean tableMode = false;
    /**
     * Combined folded-or-table flag last recorded, used as the baseline by
     * checkAndNotifyFoldState.
     */
    public boolean lastFoldState = false;
    public final Context context;
    public FoldStateRelay foldStateRelay = null;
    /**
     * A set, so registering the same observer twice keeps one entry; register and unregister
     * change it under this object's lock.
     */
    public final HashSet listeners = new HashSet();

    public FoldStateManager(Context context) {
        // The application context is kept because notifyChange later runs through its content
        // resolver.
        this.context = context.getApplicationContext();
    }

    public void checkAndNotifyFoldState() {
        try {
            if (!this.isSupportFoldStateListener()) {
                return;
            }

            // Example: lastFoldState false and the device now folded gives a log line,
            // lastFoldState set to true and a change sent on FOLD_STATE_URI.
            if (this.lastFoldState != this.isFoldedOrTableMode()) {
                Logger2.i("FoldStateManager", "Fold state changed : " + this.lastFoldState + " => " + this.isFoldedOrTableMode());
                this.lastFoldState = this.isFoldedOrTableMode();
                this.context.getContentResolver().notifyChange(FOLD_STATE_URI, null);
            }

        } catch (Exception e) {
            // Failures are logged and swallowed, so callers never see an exception from this poll.
            Logger2.e("FoldStateManager", e.toString());
        }
    }

    public boolean isBloom() {
        // True when either feature flag is set.
        return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_SECONDARY_DISPLAY_AS_COVER") || SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP");
    }

    public boolean isFoldedOrTableMode() {
        if (!this.isSupportFoldStateListener()) {
            return false;
        }

        try {
            // Table mode counts only on these devices with half-folded support and SDK above 30;
            // an exception here is logged and the fold check below still runs.
            if (this.isBloom() && SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_HALF_FOLDED_MODE") && DeviceVersionInfo.getSDKVersion() > 30 && SemWindowManager.getInstance().isTableMode()) {
                return true;
            }
        } catch (Exception e) {
            Logger2.e("FoldStateManager", e.toString());
        }

        try {
            return SemWindowManager.getInstance().isFolded();
        } catch (Exception e) {
            Logger2.e("FoldStateManager", e.toString());
            // A failing window-manager query is treated as unfolded.
            return false;
        }
    }

    public boolean isSupportFoldStateListener() {
        return DeviceVersionInfo.getSemIntValue() >= 2901;
    }

    public void registerFoldStateChangeListener(FoldStateObserver listener) {
        try {
            if (!this.isSupportFoldStateListener()) {
                return;
            }

            synchronized (this) {
                this.listeners.add(listener);
                // Only the first registration creates the relay and seeds the state, so the
                // relay's first comparison has a real baseline.
                if (this.foldStateRelay == null) {
                    this.foldStateRelay = new FoldStateRelay(this);
                    this.folded = SemWindowManager.getInstance().isFolded();
                    this.tableMode = SemWindowManager.getInstance().isTableMode();
                    this.lastFoldState = this.folded || this.tableMode;

                    Logger2.i("FoldStateManager", "+++registerFoldStateListener : " + this.foldStateRelay);
                    SemWindowManager.getInstance().registerFoldStateListener(this.foldStateRelay, null);
                }
            }
        } catch (Exception e) {
            Logger2.e("FoldStateManager", e.toString());
        }
    }

    public void unregisterFoldStateChangeListener(FoldStateObserver listener) {
        try {
            if (!this.isSupportFoldStateListener()) {
                return;
            }

            synchronized (this) {
                this.listeners.remove(listener);
                // The relay is detached only once no observers remain; removing an observer that
                // was never added changes nothing.
                if (this.listeners.isEmpty() && this.foldStateRelay != null) {
                    Logger2.i("FoldStateManager", "unregisterFoldStateListener : " + this.foldStateRelay);
                    SemWindowManager.getInstance().unregisterFoldStateListener(this.foldStateRelay);
                    this.foldStateRelay = null;
                }
            }
        } catch (Exception e) {
            Logger2.e("FoldStateManager", e.toString());
        }
    }
}
