/*
 * Starts activities for the tile and settings entries, either in another installed package or in
 * one of two fixed bridge activities. The activity in another package is named by a manifest
 * meta-data entry of that package. Plain launches go through the stored Context, while the
 * tile-collapse variants first notify the ToggleStateManager and then hand the intent to the
 * ActivityLauncher. Every intent comes from the SystemDataSource, so the three setters must run
 * before any launch method. When the target activity is missing, the failure is logged and sent as
 * a diagnostic event report instead of being thrown.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.diagnostics.DiagMonLogger;

import logging.Logger2;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;

public class TelviTraActivityManagerImpl implements TelviTraActivityManager {
    private static final String TAG = "TelviTraActivityManagerImpl";

    /**
     * The three entries below are the split-view entries; launches for them do not overwrite the
     * intent's flags.
     */
    private static final String ENTRY_RELATIVE_LINK_CONNECTION = "relative_link_connection";
    private static final String ENTRY_TIPS = "tips";
    private static final String ENTRY_SETTINGS_DYNAMIC_MENU_DATA = "settings_dynamic_menu_data";

    private final static String EXTRA_ENTRY = "entry";
    private final static String ENTRY_TILE = "tile";

    /**
     * Manifest meta-data key in the target application; its string value is the class name of the
     * landing activity.
     */
    private final static String LADING_PAGE_META_KEY = "TelviTraBridgeActivity";

    /**
     * The caller's context is used for startActivity, while the application context serves package
     * queries and reports.
     */
    private final Context mContext;
    private final Context mAppContext;

    /**
     * These stay null until their setters are called, and the launch paths dereference them
     * without checks.
     */
    private ActivityLauncher mActivityLauncher;
    private ToggleStateManager mToggleStateManager;
    private SystemDataSource mSystemDataSource;

    public TelviTraActivityManagerImpl(final Context context) {
        this.mContext = context;
        this.mAppContext = mContext.getApplicationContext();
    }

    /**
     * Calls equals on entry, so a null entry throws NullPointerException instead of returning
     * false.
     */
    private boolean IsSupportSplitView(String entry) {
        return entry.equals(ENTRY_SETTINGS_DYNAMIC_MENU_DATA) ||
               entry.equals(ENTRY_RELATIVE_LINK_CONNECTION) ||
               entry.equals(ENTRY_TIPS);
    }

    /**
     * A package counts as installed when getPackageInfo resolves it; a null or empty name returns
     * false without querying.
     */
    private boolean checkTargetAppInstalled(String entity) {
        Logger2.d(TAG, "checkTargetAppInstalled: in");
        try {
            if (isEmptyString(entity)) {
                return false;
            }
            mAppContext.getPackageManager()
                    .getPackageInfo(entity, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.e(TAG, "checkTargetAppInstalled: Exception = " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns null when the package is missing or its meta-data lacks the key, and every caller
     * checks for that null.
     */
    private Intent getLandingActivityIntent(String entity) {
        Logger2.d(TAG, "getLandingActivityIntent: in");
        String activityName = getLandingActivityName(entity);
        if (isEmptyString(activityName)) {
            Logger2.e(TAG, "getLandingActivityIntent: Can't find bridge activity");
            return null;
        }
        // The component set below replaces any component on the intent supplied by the data
        // source.
        Intent intent = mSystemDataSource.getIntent();
        intent.setComponent(new ComponentName(entity, activityName));
        return intent;
    }

    private String getLandingActivityName(String entity) {
        Logger2.d(TAG, "getActivityName: in");

        // Because of this precheck, the catch below only runs if the package disappears between
        // the two lookups.
        if (!checkTargetAppInstalled(entity)) {
            return null;
        }
        try {
            ApplicationInfo applicationInfo = mAppContext.getPackageManager()
                    .getApplicationInfo(entity, PackageManager.GET_META_DATA);
            // Apps without any meta-data have no bundle at all
            String landingActivityName = applicationInfo.metaData != null
                    ? applicationInfo.metaData.getString(LADING_PAGE_META_KEY) : null;
            if (isEmptyString(landingActivityName)) {
                Logger2.e(TAG, "getActivityName: Landing activity is null or empty.");
            } else {
                Logger2.d(TAG, "getActivityName: retrieved landing page = " + landingActivityName);
            }
            return landingActivityName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.e(TAG, "getActivityName: Exception = " + e.getMessage());
            return null;
        }
    }

    /**
     * Always targets the same store bridge activity in the host package and never returns null.
     */
    private Intent getStoreBridgeActivityIntent(String entry) {
        Logger2.d(TAG, "getStoreBridgeActivityIntent: in");
        Intent intent = mSystemDataSource.getIntent();
        intent.setComponent(new ComponentName("com.samsung.android.mdx",
                "com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneStoreBridgeActivity"));
        return intent;
    }

    private boolean isEmptyString(String value) {
        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * For example, entry "tips" leaves the flags untouched, while entry "tile" gets NEW_TASK,
     * CLEAR_TOP and CLEAR_TASK, so the landing activity starts in a cleared task.
     */
    @Override
    public void launchActivity(String entity, String entry) {
        Logger2.d(TAG, "launchActivity: entry : " + entry);

        Intent intent = getLandingActivityIntent(entity);
        if (intent != null) {
            intent.putExtra(EXTRA_ENTRY, entry);

            try {
                // setFlags replaces the intent's flags instead of adding to them.
                if (!IsSupportSplitView(entry))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.d(TAG,"launchActivity: Target Activity not found");
                // The Throwable is never thrown; it only carries the current stack so the report
                // shows where the launch failed.
                Throwable thase = new Throwable("ASSERTION ERROR");
                thase.setStackTrace(Thread.currentThread().getStackTrace());
                sendEventReport("launchActivity", "Target Activity not found in " + entity, thase);
            }
        }
        
        else
        {
            Logger2.e(TAG, "launchActivity: intent is null.");
        }
    }

    @Override
    public void launchActivityAndTileCollapse(String entity) {
        Logger2.d(TAG, "launchActivityAndTileCollapse: in");
        // The toggle notification comes before the intent is resolved, so it fires even when no
        // landing activity is found.
        mToggleStateManager.fireToggleStateChanged(false, true);
        Intent intent = getLandingActivityIntent(entity);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_ENTRY, ENTRY_TILE);
            try {
                mActivityLauncher.startActivityAndCollapse(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.d(TAG,"launchActivityAndTileCollapse: Target Activity not found");
                Throwable thase = new Throwable("ASSERTION ERROR");
                thase.setStackTrace(Thread.currentThread().getStackTrace());
                sendEventReport("launchActivityAndTileCollapse", "Target Activity not found in " + entity, thase);
            }
        } else {
            Logger2.e(TAG, "launchActivityAndTileCollapse: intent is null.");
        }
    }

    /**
     * Shared by the store and bridge launches; unlike the public overload, non-split entries get
     * NEW_TASK and CLEAR_TOP without CLEAR_TASK.
     */
    private void launchActivity(String entry, Intent intent) {
        intent.putExtra(EXTRA_ENTRY, entry);

        try {
            if (!IsSupportSplitView(entry))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.d(TAG, "launchStoreBridgeActivity: Target Activity not found");
            Throwable thase = new Throwable("ASSERTION ERROR");
            thase.setStackTrace(Thread.currentThread().getStackTrace());
            sendEventReport("launchStoreBridgeActivity", "Target Activity not found", thase);
        }
    }

    @Override
    public void launchStoreBridgeActivity(String entry) {
        Logger2.d(TAG, "launchStoreBridgeActivity: entry : " + entry);
        launchActivity(entry, getStoreBridgeActivityIntent(entry));
    }

    @Override
    public void launchStoreBridgeActivityAndTileCollapse() {
        Logger2.d(TAG, "launchActivityAndTileCollapse: in");
        mToggleStateManager.fireToggleStateChanged(false, true);
        // No null check is needed because getStoreBridgeActivityIntent always returns an intent.
        Intent intent = getStoreBridgeActivityIntent(ENTRY_TILE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ENTRY, ENTRY_TILE);

        try {
            mActivityLauncher.startActivityAndCollapse(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.d(TAG,"launchStoreBridgeActivityAndTileCollapse: Target Activity not found");
            Throwable thase = new Throwable("ASSERTION ERROR");
            thase.setStackTrace(Thread.currentThread().getStackTrace());
            sendEventReport("launchStoreBridgeActivityAndTileCollapse", "Target Activity not found", thase);
        }
    }

    @Override
    public void launchBridgeActivity(String entry) {
        Logger2.d(TAG, "launchStoreBridgeActivity: entry : " + entry);
        // getBridgeActivityIntent has already set NEW_TASK and CLEAR_TOP, so split-view entries
        // keep those flags even though launchActivity skips setFlags for them.
        launchActivity(entry, getBridgeActivityIntent(entry));
    }

    @Override
    public void launchBridgeActivityAndTileCollapse(final String entry) {
        mToggleStateManager.fireToggleStateChanged(false, true);

        Logger2.d(TAG, "launchStoreBridgeActivity: entry : " + entry);
        // This path does not call setFlags, so it relies on the NEW_TASK and CLEAR_TOP flags set
        // inside getBridgeActivityIntent.
        Intent intent = getBridgeActivityIntent(entry);
        intent.putExtra(EXTRA_ENTRY, entry);

        try {
            mActivityLauncher.startActivityAndCollapse(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.d(TAG, "launchStoreBridgeActivity: Target Activity not found");
            Throwable thase = new Throwable("ASSERTION ERROR");
            thase.setStackTrace(Thread.currentThread().getStackTrace());
            sendEventReport("launchStoreBridgeActivity", "Target Activity not found", thase);
        }
    }

    @Override
    public Intent getBridgeActivityIntent(String entry) {
        Logger2.d(TAG, "getSeYourPhoneBridgeActivityIntent: in");

        Intent intent = mSystemDataSource.getIntent();
        intent.setComponent(new ComponentName("com.samsung.android.mdx",
                "com.samsung.android.mdx.telvitra.tileservice.SeYourPhoneBridgeActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ENTRY, entry);
        return intent;
    }

    @Override
    public boolean isSystemApp() {
        ApplicationInfo applicationInfo;
        applicationInfo = mAppContext.getApplicationInfo();
        if(applicationInfo != null) {
            // Tests the FLAG_SYSTEM bit of the application flags.
            boolean isSystemApp = (mAppContext.getApplicationInfo().flags
                    & ApplicationInfo.FLAG_SYSTEM) != 0;
            Logger2.d(TAG, "isSystemApp: " + isSystemApp);
            return isSystemApp;
        }
        Logger2.i(TAG, "isSystemApp: getApplicationInfo() is null");
        return false;
    }

    /**
     * Reports are tagged with this class name as the component and with the calling method's name.
     */
    public void sendEventReport(String methodName, String errorMsg, Throwable thase){
        DiagMonLogger.customEventReport(mAppContext, "TelviTraActivityManagerImpl", methodName, errorMsg, thase);
    }

    @Override
    public void setActivityLauncher(ActivityLauncher launcher) {
        Logger2.d(TAG, "setActivityLauncher: in");
        mActivityLauncher = launcher;
    }

    @Override
    public void setToggleStateManager(ToggleStateManager toggleStateManager) {
        Logger2.d(TAG, "setToggleStateManager: in");
        mToggleStateManager = toggleStateManager;
    }

    @Override
    public void setSystemDataSource(SystemDataSource systemDataSource) {
        Logger2.d(TAG, "setSystemDataSource: in");
        mSystemDataSource = systemDataSource;
    }
}
