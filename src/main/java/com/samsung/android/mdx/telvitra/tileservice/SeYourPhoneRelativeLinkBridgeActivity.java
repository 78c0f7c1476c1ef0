/*
 * Decides where a relative-link request should land and then closes itself. routeToTargetApp works
 * out an entry label from the launching intent. It then checks the target package's install,
 * enabled and stub state and either opens the store bridge page or launches the target app with
 * that entry. The lifecycle overrides only pass through to the parent.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import app.flow.FlowIds;

import app.diagnostics.AnalyticsLogger;

import app.telvitra.tile.TileComponentProvider;

import logging.Logger2;

public class SeYourPhoneRelativeLinkBridgeActivity extends SeYourPhoneBridgeActivity {
    private static final String TAG = "SeYourPhoneRelativeLinkBridgeActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each branch hands the same entry label to the activity manager, so the opened page can tell
     * where the request came from.
     */
    @Override
    public final void routeToTargetApp() {
        TelviTraDataSource dataSource = TileComponentProvider.provideTelviTraDataSource(this);
        TelviTraActivityManager activityManager = TileComponentProvider.provideWindowsActivityManager(this);
        SystemDataSource systemDataSource = SystemInjection.provideSystemDataSource(this);
        Intent callingIntent = getIntent();
        String entry = callingIntent.getStringExtra("entry");
        Logger2.d(TAG, "RelativeLinkBridgeActivity entry : " + entry);
        // With no "entry" extra, the "flowId" int extra decides the label: 9030 gives
        // "relative_link_connection", and any other value, including the -1 default for a missing
        // extra, gives "relative_link".
        if (entry == null) {
            entry = callingIntent.getIntExtra("flowId", -1) == 9030 ? "relative_link_connection" : "relative_link";
        }
        String targetPackage = dataSource.getTargetPackageName();
        // A package that is missing or disabled is treated like a stub app: the user is sent to
        // the store bridge page instead of the target.
        if (!systemDataSource.isPackageInstalled(targetPackage) || !systemDataSource.isPackageEnabled(targetPackage)) {
            Logger2.e(TAG, "onCreate: Can't find package. Launch Store UI = " + targetPackage);
            activityManager.launchStoreBridgeActivity(entry);
        } else if (systemDataSource.isStubApplication(targetPackage)) {
            Logger2.e(TAG, "onCreate: App is Stub app! Launch Store UI : " + targetPackage);
            activityManager.launchStoreBridgeActivity(entry);
        } else {
            Logger2.e(TAG, "onCreate: App is Full app! Launch YPC Settings : " + targetPackage);
            // Only the full-app branch logs analytics, and the screen id reflects whether the data
            // source is still in its first-run state.
            String screenId = dataSource.isFirstRunState() ? "1001" : "1000";
            AnalyticsLogger.sendEventLog(screenId, Integer.toString(FlowIds.getFlowId(3)), FlowIds.getFlowId(2));
            activityManager.launchActivity(targetPackage, entry);
        }
        Logger2.i(TAG, "onCreate: Launch");
        // finish() runs after every branch, so this activity never stays on screen.
        finish();
    }
}
