/*
 * Shows a page that asks the user to update the target app, reports page events to every component
 * holding the UI-event permission, and triggers the update. onCreate reads the "entry" extra. For
 * "ypc" it sends an update broadcast without showing anything and finishes. Other entries log
 * analytics, inflate the page, wire the update button and check whether the target is disabled.
 * The static updatePressed flag is shared by every instance. Pressing update or taking the "ypc"
 * path sets it, showing the page clears it, and onDestroy reads it to decide whether to send the
 * DISMISSED event.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import app.tile.SettingsDialogClickListener;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.StyleRes;

import app.telvitra.tile.DebugModeChecker;
import app.telvitra.tile.DialogClickListener;
import app.telvitra.tile.ServerTestLongClickListener;
import app.telvitra.tile.StoreBridgeReceiver;
import app.telvitra.tile.TileComponentProvider;

import app.diagnostics.AnalyticsLogger;

import app.device2.DeviceTypes;

import app.flow.FlowIds;

import logging.Logger2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.impl.StoreBridgeContextInfo;

public class SeYourPhoneStoreBridgeActivity extends Activity {
    private static final String TAG = "SeYourPhoneStoreBridgeActivity";
    public static final Uri TILE_PROVIDER_URI = Uri.parse("content://com.samsung.android.mdx.telvitra.Tile.Provider");
    /**
     * Static, so it carries over between instances, and onDestroy of any instance reads the latest
     * value.
     */
    public static boolean updatePressed = false;
    public StoreBridgeContextInfo contextInfo = null;
    public ProgressBar progressBar = null;
    public boolean progressVisible = false;
    /**
     * Set to this in onCreate and used as the Context for broadcasts, the receiver and the data
     * source lookup.
     */
    public SeYourPhoneStoreBridgeActivity selfActivity = null;
    public DebugModeChecker stateHolder;
    public String targetPackageName;
    /**
     * onDestroy unregisters this receiver when it is non-null and then clears the field.
     */
    public StoreBridgeReceiver uiEventReceiver;
    public TextView updateTextView = null;

    public TextView guideTextView = null;

    /**
     * Sends one explicit broadcast, with the event as its action, to each component returned for
     * the permission. If none hold it, nothing is sent.
     */
    public static void sendUiEvent(Context context, String event) {
        Logger2.i(TAG, "sendUiEvent: in = " + event);
        for (ComponentName next : SystemInjection.provideSystemDataSource(context)
                .getReceiversForPermission("com.samsung.android.sdk.mdx.permission.STUB_APP_UPDATE_UI_EVENT")) {
            Logger2.d(TAG, "sendUiEvent: to= " + next);
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.setComponent(next);
            intent.setAction(event);
            context.sendBroadcast(intent);
        }
    }

    /**
     * The progress bar and the update text are shown in turn, never together: true shows the bar
     * (0) and hides the text (8), and false does the reverse. Each view is null-checked, so the
     * call also works before setContentView.
     */
    public final void enableProgressBar(boolean enabled) {
        Logger2.d(TAG, "enableProgressBar: in = " + enabled);
        this.progressVisible = enabled;
        int i = 8;
        if (progressBar != null) {
            progressBar.setVisibility(enabled ? 0 : 8);
        }
        TextView textView = this.updateTextView;
        if (textView != null) {
            if (!enabled) {
                i = 0;
            }
            textView.setVisibility(i);
        }
    }

    public final void setLoading(boolean loading) {
        enableProgressBar(loading);
    }

    /**
     * Returns true only when the target package exists and is disabled. In that case it shows a
     * dialog with Cancel and a settings button for that package. A missing package is counted as
     * enabled, so it returns false and shows no dialog.
     */
    public final boolean checkStubAppEnabled() {
        boolean enabled;
        try {
            enabled = getPackageManager().getApplicationInfo(targetPackageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            enabled = true;
        }
        if (enabled) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(StringRes.stub_apk_disabled_dialog_message);
        builder.setNegativeButton(android.R.string.cancel, new DialogClickListener(0));
        builder.setPositiveButton(StringRes.stub_apk_disabled_dialog_settings, new SettingsDialogClickListener(2, this, targetPackageName));
        builder.create().show();
        return true;
    }

    /**
     * The UPDATE_REQUESTED event and updatePressed are set before the context check, so even when
     * the provider call is skipped, onDestroy will not send DISMISSED.
     */
    public final void launchStoreUiViaContentProvider(Context context) {
        sendUiEvent(context, "com.microsoft.mmx.stub.actions.UPDATE_PAGE_UPDATE_REQUESTED");
        updatePressed = true;
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            Logger2.i(TAG, "launchStoreUiViaContentProvider : packageName = " + appContext.getPackageName());
            Bundle bundle = new Bundle();
            bundle.putParcelable("StoreBridgeContextInfo", this.contextInfo);
            // Asks the tile provider to start the update UI. It passes this package's name as the
            // argument and the parcelled context info in the bundle.
            context.getContentResolver().call(TILE_PROVIDER_URI, "Compatibility@triggerAppUpdateUIWithoutLog", context.getPackageName(), bundle);
            return;
        }
        Logger2.e(TAG, "launchStoreUiViaContentProvider: Context is null.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int flowId;
        int screenId;
        Logger2.i(TAG, "onCreate: in");
        super.onCreate(savedInstanceState);
        this.selfActivity = this;
        // Built before the target lookup. The same object is later parcelled into the provider
        // call.
        this.contextInfo = new StoreBridgeContextInfo(this.selfActivity);
        this.targetPackageName = TileComponentProvider.provideTelviTraDataSource(this.selfActivity).getTargetPackageName();
        String entry = getIntent().getStringExtra("entry");
        // A null or empty extra falls back to "settings", so the equals checks below never see
        // null.
        if (TextUtils.isEmpty(entry)) {
            Logger2.d(TAG, "onCreate: entry is empty.");
            entry = "settings";
        }
        Logger2.i(TAG, "onCreate: entry = " + entry);
        // The transparent theme is set before finishing, and no layout is inflated. updatePressed
        // is set to true so that this instance's onDestroy skips DISMISSED.
        if (entry.equals("ypc")) {
            setTheme(StyleRes.Theme_Transparent);
            sendStubAppUpdateWithoutUiBroadcast(this.selfActivity);
            AnalyticsLogger.sendEventLog("101", "1008");
            updatePressed = true;
            finish();
            return;
        } else {
            // "settings" uses flowId(2) for both values. "relative_link" uses screen flowId(2)
            // with flow flowId(3). "tips" uses screen flowId(2) with flow flowId(4). Any other
            // entry, for example "tile", uses flowId(1) for both.
            if ("settings".equals(entry)) {
                flowId = FlowIds.getFlowId(2);
                screenId = flowId;
            } else if ("relative_link".equals(entry)) {
                screenId = FlowIds.getFlowId(2);
                flowId = FlowIds.getFlowId(3);
            } else if (!"tips".equals(entry)) {
                flowId = FlowIds.getFlowId(1);
                screenId = flowId;
            } else {
                screenId = FlowIds.getFlowId(2);
                flowId = FlowIds.getFlowId(4);
            }
            AnalyticsLogger.sendEventLog("101", "1007", Integer.toString(flowId), screenId);
            setContentView(LayoutRes.store_bridge_activity);
            this.progressBar = (ProgressBar) findViewById(IdRes.progress_bar);
            this.updateTextView = (TextView) findViewById(IdRes.update_text_view);
            this.guideTextView = (TextView) findViewById(IdRes.store_bridge_activity_guide_update);
            // On tablets the guide text gets a tablet wording. onResume may replace it again when
            // the target is enabled.
            if (DeviceTypes.isTablet()) {
                this.guideTextView.setText(StringRes.store_bridge_activity_description_tab);
            }
            View updateButton = findViewById(IdRes.store_bridge_activity_button_update);
            // A short press and a long press on the update button go to different listeners.
            updateButton.setOnClickListener(new com.samsung.android.mdx.appupdate.debug.view.fragment.StoreBridgeClickListener(this, 1));
            updateButton.setOnLongClickListener(new ServerTestLongClickListener(this));
        }
        // This runs for every entry that shows the page; the "ypc" path has already returned.
        checkStubAppEnabled();
        // updatePressed is reset after DISPLAYED is sent, so a value left by an earlier instance
        // does not suppress this page's DISMISSED event.
        sendUiEvent(this.selfActivity, "com.microsoft.mmx.stub.actions.UPDATE_PAGE_DISPLAYED");
        updatePressed = false;
        Logger2.d(TAG, "onCreate: out");
    }

    @Override
    public void onDestroy() {
        Logger2.i(TAG, "onDestroy: in");
        super.onDestroy();
        StoreBridgeReceiver storeBridgeReceiver = this.uiEventReceiver;
        if (storeBridgeReceiver != null) {
            this.selfActivity.unregisterReceiver(storeBridgeReceiver);
            this.uiEventReceiver = null;
        }
        // DISMISSED is sent only when the page closes without an update having been
        // requested.
        if (!updatePressed) {
            sendUiEvent(this.selfActivity, "com.microsoft.mmx.stub.actions.UPDATE_PAGE_DISMISSED");
        } else {
            Logger2.d(TAG, "onDestroy: Update button was pressed. SKip DISMISSED logging");
        }
    }

    /**
     * The enabled state is checked again on each resume, for example after the user returns from
     * the settings dialog. If the target is enabled or missing, the guide becomes the formatted
     * update description with the app title, which replaces any tablet text set in onCreate.
     */
    @Override
    public void onResume() {
        Logger2.i(TAG, "onResume: in");
        super.onResume();
        boolean enabled;
        try {
            enabled = getPackageManager().getApplicationInfo(targetPackageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            enabled = true;
        }
        if (enabled) {
            this.guideTextView.setText(String.format(getString(StringRes.store_bridge_activity_description_for_update), getString(StringRes.st_title)));
        }
    }

    /**
     * An explicit broadcast to this package's StubAppUpdateBroadcastReceiver with entry "ypc", so
     * no page UI is involved.
     */
    public void sendStubAppUpdateWithoutUiBroadcast(Context context) {
        Logger2.i(TAG, "sendStubAppUpdateWithoutUiBroadcast: in");
        Intent intent = new Intent();
        intent.setFlags(268435456);
        intent.setComponent(new ComponentName(context.getPackageName(), "com.samsung.android.mdx.telvitra.tileservice.StubAppUpdateBroadcastReceiver"));
        intent.setAction("com.samsung.android.mdx.telvitra.Update.Stub");
        intent.putExtra("entry", "ypc");
        context.sendBroadcast(intent);
    }
}
