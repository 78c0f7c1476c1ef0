package com.samsung.android.sdk.mdx.bluetoothtransport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the Bluetooth transport's instant-hotspot settings provider
 * (content://com.samsung.android.sdk.mdx.bluetoothtransport.SolteRenSettingsProvider), an outside app.
 * It keeps the settings it is given and answers call(method, callerPackage, null) with
 * {"EXTRA_KEY_VALUE": value} for METHOD_GET_INSTANT_HOTSPOT_ENABLED and METHOD_GET_RFCOMM_UUID.
 */
public class SolteRenSettingsProvider extends ContentProvider {
    private boolean instantHotspotEnabled;
    private String rfcommUuid;

    public synchronized void setInstantHotspotEnabled(boolean enabled) {
        instantHotspotEnabled = enabled;
    }

    public synchronized void setRFCommUUID(String uuid) {
        rfcommUuid = uuid;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        Bundle bundle = new Bundle();
        switch (method) {
            case "METHOD_GET_INSTANT_HOTSPOT_ENABLED": bundle.putBoolean("EXTRA_KEY_VALUE", instantHotspotEnabled); break;
            case "METHOD_GET_RFCOMM_UUID": bundle.putString("EXTRA_KEY_VALUE", rfcommUuid); break;
            default: return null;
        }
        return bundle;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
