/*
 * Exposes one switchable menu item, keyed "mdx_windows_link", to the settings app through the
 * external settings provider contract. onCreate must run first: it builds the tile view model and
 * data source that every other method uses, attaches observers to the data source's state, and
 * registers a receiver for package replacement. onCreateData and update both rebuild the menu item
 * from dataSource.toSettingSwitchFlag(), and only update reports the change. A switch toggle is
 * forwarded to the view model, and a SettingInitTask is posted to the main looper when the tile is
 * not added.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import app.tile.AppUpdateViewModelImpl;

import app.tile.TelviTraTileViewModelImpl;

import app.provider.DeviceVersionInfo;

import app.device2.RegionUtils;

import app.device2.DeviceTypes;

import app.res.StringRes;

import logging.Logger2;

import app.update.TileViewModel;

import app.telvitra.tile.SettingObserver;

import app.telvitra.tile.SettingInitTask;

import app.telvitra.tile.TileComponentProvider;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;
import com.samsung.android.settings.external.DynamicMenuData;
import com.samsung.android.settings.external.ExternalSettingsProvider;

import java.util.ArrayList;

public class SeYourPhoneSettingProvider extends ExternalSettingsProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.mdx.telvitra.Settings.Provider");
    private static final String TAG = "SeYourPhoneSettingProvider";
    public AppUpdateViewModelImpl appUpdateInfoManager;
    public TelviTraDataSource dataSource;
    /**
     * Created with the provider and registered against the application context in onCreate, with a
     * filter limited to the packages that PackageReplacedReceiver lists.
     */
    public final PackageReplacedReceiver packageReplacedReceiver = new PackageReplacedReceiver();
    public TileViewModel tileViewModel;

    /**
     * Returns true whatever the tile state is. The view model gets the click first, and the cache
     * refresh only follows when the tile is not added.
     */
    @Override
    public boolean onCheckedChanged(String key, boolean isChecked) {
        Logger2.d(TAG, "NAL+ onCheckedChanged = " + key + " / getTileStateSwitchFlag = " + isChecked);
        ((TelviTraTileViewModelImpl) this.tileViewModel).sendSettingSwitchClickedMessage(getContext(), isChecked);
        if (!this.dataSource.isTileAddedState()) {
            Logger2.i(TAG, "Click Setting Switch(Tile is removed): updateAppUpdateCache");
            Context context = getContext();
            // getContext() can be null for a provider, and in that case the init task is skipped
            // and only an error is logged.
            if (context != null) {
                new Handler(context.getMainLooper()).post(new SettingInitTask(this));
            } else {
                Logger2.e(TAG, "onCheckedChanged: context is null");
            }
        }
        return true;
    }

    @Override
    public boolean onCreate() {
        Logger2.d(TAG, "onCreate: in [SettingProvider]");
        // The casts below assume the provider returns a TelviTraTileViewModelImpl. Any other
        // TileViewModel would throw ClassCastException here.
        this.tileViewModel = TileComponentProvider.provideTelviTraTileViewModel(getContext());
        ((TelviTraTileViewModelImpl) this.tileViewModel).setTelviTraActivityManager(TileComponentProvider.provideWindowsActivityManager(getContext()));
        ((TelviTraTileViewModelImpl) this.tileViewModel).setTelviTraBroadcastManager(TileComponentProvider.provideTelviTraBroadcastManager(getContext()));
        ((TelviTraTileViewModelImpl) this.tileViewModel).setSystemDataSource(SystemInjection.provideSystemDataSource(getContext()));
        this.dataSource = TileComponentProvider.provideTelviTraDataSource(getContext());
        // The preference listener is registered before the LiveData observers are attached, so
        // preference changes can feed the state they observe.
        this.dataSource.registerSharedPreferenceChangeListener();
        // observeForever has no lifecycle owner, so both SettingObserver instances (variants 0 and
        // 1) stay attached until removed explicitly.
        this.dataSource.getStateLiveData().observeForever(new SettingObserver(this, 0));
        this.dataSource.getEnabledStateLiveData().observeForever(new SettingObserver(this, 1));
        this.appUpdateInfoManager = TileComponentProvider.provideAppComponent(getContext());
        // One scheme-specific part is added for each listed package name. An empty list leaves a
        // filter that matches only the action and the "package" scheme.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addDataScheme("package");
        for (String packageName : (ArrayList<String>) PackageReplacedReceiver.getBroadcastPackageList()) {
            intentFilter.addDataSchemeSpecificPart(packageName, 0);
        }
        // From SDK 33 the receiver is registered with an explicit flags value of 2. Earlier
        // versions use the overload without flags.
        if (DeviceVersionInfo.getSDKVersion() >= 33) {
            getContext().getApplicationContext().registerReceiver(packageReplacedReceiver, intentFilter, 2);
        } else {
            getContext().getApplicationContext().registerReceiver(packageReplacedReceiver, intentFilter);
        }
        return super.onCreate();
    }

    @Override
    public void onCreateData() {
        updateDynamicMenuData(this.dataSource.toSettingSwitchFlag(), false);
    }

    /**
     * The checked state and the dark primary colour both follow the switch flag. A summary is set
     * only on SDK 29 or lower. For example, a phone on SDK 29 with the flag false gets
     * st_qp_description, a tablet gets st_qp_description_tab, and on SDK 30 no summary is set.
     */
    public final void updateDynamicMenuData(boolean toSettingSwitchFlag, boolean isNotifying) {
        Logger2.d(TAG, "updateDynamicMenuData: " + toSettingSwitchFlag);
        DynamicMenuData.Builder builder = new DynamicMenuData.Builder();
        builder.setKey("mdx_windows_link").setTitleRes(StringRes.st_title).setChecked(toSettingSwitchFlag).setColorPrimaryDark(toSettingSwitchFlag);
        if (DeviceVersionInfo.getSDKVersion() <= 29) {
            if (DeviceTypes.isTablet()) {
                builder.setSummaryRes(toSettingSwitchFlag ? StringRes.st_on_description : StringRes.st_qp_description_tab);
            } else {
                builder.setSummaryRes(toSettingSwitchFlag ? StringRes.st_on_description : StringRes.st_qp_description);
            }
        }
        // Any exception from the region check or the Settings write is printed and swallowed, so
        // the menu item is still added below.
        try {
            if (RegionUtils.isChnModel()) {
                builder.setEnabled(true);
                Settings.System.putInt(getContext().getContentResolver(), "ltw_setting_switch_visible", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        addMenuData(builder.build());
        // onCreateData passes false and update passes true, so only update notifies listeners
        // through reportDataChange.
        if (isNotifying) {
            reportDataChange("mdx_windows_link");
        }
    }

    /**
     * The uri, values and selection are not used to build the menu. The item is always rebuilt
     * from the current flag before the parent's update runs.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Logger2.i(TAG, "updated called!");
        updateDynamicMenuData(this.dataSource.toSettingSwitchFlag(), true);
        return super.update(uri, values, selection, selectionArgs);
    }
}
