/*
 * Routes the user to the companion app. onCreate loads the data source, and onStart builds a
 * SettingsSwitchCheckStep chain whose success and fail actions are BridgeStepRunnables with 0 and
 * 1; onStop stops that chain. routeToTargetApp first checks the debug touch, then requires the
 * target package to be installed, not a stub, enabled and signature-matched. If any of the first
 * three fail, it opens the store bridge instead. On success it logs an analytics event chosen by
 * the entry extra, launches the target and finishes.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import app.tile.CheckStep;
import app.tile.SettingsSwitchCheckStep;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.telvitra.tile.BridgeStepRunnable;
import app.telvitra.tile.DebugModeChecker;
import app.telvitra.tile.TileComponentProvider;

import app.security.AllowedPackageManagerImpl;
import app.security.SecurityManagerImpl;

import app.update.UpdateInfoListener;

import com.samsung.android.mdx.appupdate.debug.view.ServerTestModeActivity;
import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import java.util.ArrayList;

import app.flow.FlowIds;

import app.diagnostics.AnalyticsLogger;

import app.policy.AllowedPackageManager;

import app.caller.SecurityManager;

import factory.ProviderFactory;

import logging.Logger2;

public class SeYourPhoneBridgeActivity extends Activity {
    private static final String TAG = "SeYourPhoneBridgeActivity";
    private static final String SETTINGS_DYNAMIC_MENU_DATA = "settings_dynamic_menu_data";
    private static final String ENTRY_TILE = "tile";
    private static final String ENTRY_TIPS = "tips";
    /**
     * Flags value passed to getApplicationInfo, meaning no extra info is requested.
     */
    public static final int DEFAULT_VALUE = 0;
    public DebugModeChecker testModeChecker;
    public TelviTraDataSource telviTraDataSource;
    /**
     * Rebuilt on every onStart and stopped in onStop.
     */
    public CheckStep checkerChain;

    public void routeToTargetApp() {
        // Created lazily and kept in the field, so repeated calls on this instance share one
        // checker.
        if (testModeChecker == null) {
            testModeChecker = new DebugModeChecker();
        }

        // A true result opens ServerTestModeActivity in a new task and skips every package check.
        if (testModeChecker.registerTouch(this)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, ServerTestModeActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        final AllowedPackageManager allowedPackageManager = ProviderFactory.provideAllowedPackageManager(this);
        // This local shadows the field of the same name. It comes from TileComponentProvider,
        // while the field comes from SystemInjection.
        final TelviTraDataSource telviTraDataSource = TileComponentProvider.provideTelviTraDataSource(this);
        final TelviTraActivityManager telviTraActivityManager = TileComponentProvider.provideWindowsActivityManager(this);
        final SystemDataSource systemDataSource = SystemInjection.provideSystemDataSource(this);

        // A removed tile refreshes the update cache with false, and routing still continues.
        if (!telviTraDataSource.isTileAddedState()) {
            Logger2.i(TAG, "Tile is removed. updateAppUpdateCache");
            UpdateInfoListener listener = TileComponentProvider.provideAppComponent(this);
            listener.updateAppUpdateCache(this, false);
        }

        final String entry = getIntent().getStringExtra("entry");
        Logger2.d(TAG, "Bridge Activity entry : " + entry);
        final String YPC_PACKAGE_NAME = telviTraDataSource.getTargetPackageName();

        // The checks run in order (installed, stub, enabled). Each failure opens the store bridge
        // with the entry, or settings_dynamic_menu_data when the entry is empty, then finishes.
        if (!systemDataSource.isPackageInstalled(YPC_PACKAGE_NAME)) {
            Logger2.e(TAG, "onCreate: Can't find package. Launch Store UI = " + YPC_PACKAGE_NAME);
            telviTraActivityManager.launchStoreBridgeActivity(TextUtils.isEmpty(entry) ? SETTINGS_DYNAMIC_MENU_DATA : entry);
            finish();
            return;
        }

        if (systemDataSource.isStubApplication(YPC_PACKAGE_NAME)) {
            Logger2.e(TAG, "onCreate: App is Stub app! Launch Store UI : " + YPC_PACKAGE_NAME);
            telviTraActivityManager.launchStoreBridgeActivity(TextUtils.isEmpty(entry) ? SETTINGS_DYNAMIC_MENU_DATA : entry);
            finish();
            return;
        }

        try {
            if (!getPackageManager().getApplicationInfo(YPC_PACKAGE_NAME, DEFAULT_VALUE).enabled) {
                Logger2.e(TAG, "onCreate: App is diabled! Launch Store UI : " + YPC_PACKAGE_NAME);
                telviTraActivityManager.launchStoreBridgeActivity(TextUtils.isEmpty(entry) ? SETTINGS_DYNAMIC_MENU_DATA : entry);
                finish();
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final SecurityManager signatureManager = ProviderFactory.provideSecurityManager(this);
        final ArrayList<String> packageNames = ((AllowedPackageManagerImpl) allowedPackageManager).getPolicyPackageList();

        // On signature failure this returns without calling finish, unlike the store-bridge exits
        // above.
        if (!((SecurityManagerImpl) signatureManager).checkSignature(packageNames, YPC_PACKAGE_NAME)) {
            Logger2.e(TAG, "Fail to check Signature : " + YPC_PACKAGE_NAME);
            return;
        }

        final String entryIntent = TextUtils.isEmpty(entry) ? SETTINGS_DYNAMIC_MENU_DATA : entry;

        // An empty entry logs flow id 2, and "tile" logs flow id 1. "tips" logs flow id 4 under
        // event 1001 on first run or 1000 otherwise, with flow id 2 as the value. Any other entry
        // is only logged.
        if (TextUtils.isEmpty(entry)) {
            int entry_from_launcher = FlowIds.getFlowId(2);
            AnalyticsLogger.sendEventLog("1000", Integer.toString(entry_from_launcher), entry_from_launcher);
        } else if (entryIntent.equals(ENTRY_TILE)) {
            int entry_from_tile = FlowIds.getFlowId(1);
            AnalyticsLogger.sendEventLog("1000", Integer.toString(entry_from_tile), entry_from_tile);
        } else if (entryIntent.equals(ENTRY_TIPS)) {
            int entry_from_tips = FlowIds.getFlowId(4);
            int eventID = (telviTraDataSource.isFirstRunState()) ? 1001 : 1000;
            AnalyticsLogger.sendEventLog(Integer.toString(eventID), Integer.toString(entry_from_tips), FlowIds.getFlowId(2));
        } else {
            Logger2.e(TAG, "entry is : " + entryIntent);
        }
        // entryIntent is passed here, so a missing entry launches with settings_dynamic_menu_data.
        telviTraActivityManager.launchActivity(YPC_PACKAGE_NAME, entryIntent);
        Logger2.i(TAG, "onCreate: Launch");

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.d(TAG, "onCreate: in");
        super.onCreate(savedInstanceState);
        // Set here so onStart can hand it to the check chain.
        this.telviTraDataSource = SystemInjection.provideTelviTraDataSource(this);
    }

    @Override
    public void onStart() {
        Logger2.d(TAG, "onStart: in");
        super.onStart();
        this.checkerChain = new SettingsSwitchCheckStep(this, telviTraDataSource);
        // Index 0 is used for the success path and 1 for the failure path. checkAndDoNext then
        // starts the chain.
        this.checkerChain.setNextSuccessAction(new BridgeStepRunnable(this, 0));
        this.checkerChain.setNextFailAction(new BridgeStepRunnable(this, 1));
        this.checkerChain.checkAndDoNext();
    }

    @Override
    public void onStop() {
        Logger2.d(TAG, "onStop: in");
        super.onStop();
        // Stops the chain built in the last onStart. The null check covers a stop with no chain
        // built.
        if (this.checkerChain != null) {
            this.checkerChain.stop();
        }
    }
}
