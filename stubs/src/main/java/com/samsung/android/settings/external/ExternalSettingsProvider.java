package com.samsung.android.settings.external;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Samsung Settings' external-settings SDK base ExternalSettingsProvider: an app's
 * provider that supplies menu entries (DynamicMenuData) to the Settings app and receives its
 * switch clicks. onCreate builds the entries through onCreateData; query lists them; call
 * "getDynamicMenuData" (arg: key) returns one entry and "onCheckedChanged" (arg: key, extras
 * "checked") hands a switch click to the app; reportDataChange notifies observers of
 * content://authority/key.
 */
public abstract class ExternalSettingsProvider extends ContentProvider {
    public static final String[] COLUMNS = {"key", "title_res", "summary_res", "checked", "enabled", "color_primary_dark"};

    private final Map<String, DynamicMenuData> menuData = new LinkedHashMap<>();
    private String authority;

    public abstract void onCreateData();

    public abstract boolean onCheckedChanged(String key, boolean isChecked);

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        if (info != null && info.authority != null) {
            authority = info.authority.split(";")[0];
        }
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        onCreateData();
        return true;
    }

    public void addMenuData(DynamicMenuData data) {
        synchronized (menuData) {
            menuData.put(data.getKey(), data);
        }
    }

    public DynamicMenuData getMenuData(String key) {
        synchronized (menuData) {
            return menuData.get(key);
        }
    }

    public void reportDataChange(String key) {
        if (getContext() == null) {
            return;
        }
        if (authority == null) {
            return;
        }
        getContext().getContentResolver().notifyChange(
                new Uri.Builder().scheme("content").authority(authority).appendPath(key).build(), null);
    }

    public Bundle call(String method, String arg, Bundle extras) {
        if ("getDynamicMenuData".equals(method)) {
            DynamicMenuData data = getMenuData(arg);
            return data == null ? null : data.toBundle();
        }
        if ("onCheckedChanged".equals(method)) {
            Bundle result = new Bundle();
            result.putBoolean("result", onCheckedChanged(arg, extras != null && extras.getBoolean("checked")));
            return result;
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        synchronized (menuData) {
            for (DynamicMenuData data : menuData.values()) {
                cursor.addRow(new Object[] {data.getKey(), data.getTitleRes(), data.getSummaryRes(),
                        data.isChecked() ? 1 : 0, data.isEnabled() ? 1 : 0, data.isColorPrimaryDark() ? 1 : 0});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
