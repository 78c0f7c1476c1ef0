/*
 * Wraps the system clipboard and remembers the last clip it accepted as local. That cached clip
 * serves as a fallback whenever the system reports no clip. The change listener reads the current
 * clip and skips clips from remote sources or with the LTWS marker. Only for other clips does it
 * cache the clip and call notifyClipDataChanged. registerPrimaryClipChangedListener and
 * unregisterPrimaryClipChangedListener pass the same listener instance, so a removal undoes an
 * earlier add.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import graphics.compat.EnumNames;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

public class ClipboardRepositorySOrLater extends ClipboardRepository {
    private static final String DEX_ON_PC_LABEL_KEY = "startDoPCopy";
    private static final String LTWS_PACKAGE_NAME = "com.samsung.android.mdx";
    private static final String LTW_PACKAGE_NAME = "com.microsoft.appmanager";
    private static final String MCF_LABEL_KEY = "mcf_continuity";
    private static final String MULTI_CONTROL_PACKAGE_NAME = "com.samsung.android.inputshare";
    private static final String SAMSUNG_FLOW_PACKAGE_NAME = "com.samsung.android.galaxycontinuity";

    /**
     * Last local clip seen by the listener. Nothing here clears it, so the fallbacks below keep
     * returning it after the system clipboard empties.
     */
    private ClipData mLatestClipData;
    private final ClipboardManager mGoogleClipboardManager;
    private final ClipboardManager.OnPrimaryClipChangedListener mGoogleClipboardEventListener = () -> {
        ClipData data = getPrimaryClipData();
        if (data == null) {
            return;
        }

        // getPrimaryClipData may return the cached clip itself, and the identity check stops that
        // clip from being announced again. Remote and LTWS clips are neither cached nor announced.
        if (data != mLatestClipData && !isRemoteClip(data) && !isFromLTWS(data)) {
            mLatestClipData = data;
            notifyClipDataChanged();
        }
    };

    @SuppressLint("WrongConstant")
    public ClipboardRepositorySOrLater(Context context) {
        super(context);
        mGoogleClipboardManager = (android.content.ClipboardManager) mAppContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public ClipDescription getClipDescription() {
        // hasPrimaryClip can be true only because of the cache, yet the description still comes
        // from the system manager and not from mLatestClipData.
        return hasPrimaryClip() ? mGoogleClipboardManager.getPrimaryClipDescription() : null;
    }

    @Override
    public ClipData getPrimaryClipData() {
        ClipData data = mGoogleClipboardManager.getPrimaryClip();
        return data == null ? mLatestClipData : data;
    }

    @Override
    public Boolean hasPrimaryClip() {
        boolean hasPrimaryClip = mGoogleClipboardManager.hasPrimaryClip();
        EnumNames.logBoolean("hasPrimaryClip : ", "ClipboardRepository", hasPrimaryClip);
        // The log shows only the system answer, but the result is also true when only a cached
        // clip exists.
        return hasPrimaryClip || mLatestClipData != null;
    }

    /**
     * Matches either a label whose part before ";" is LTWS_PACKAGE_NAME (fillLabel writes
     * "<package>;<label>") or an extras entry keyed by LTW_PACKAGE_NAME. A null clip,
     * description, label or extras gives false.
     */
    public boolean isFromLTWS(ClipData clipData) {
        if (clipData != null && clipData.getDescription() != null && clipData.getDescription().getLabel() != null
                && LTWS_PACKAGE_NAME.equals(clipData.getDescription().getLabel().toString().split(";", 2)[0])) {
            return true;
        }

        return clipData != null && clipData.getDescription() != null && clipData.getDescription().getExtras() != null
                && clipData.getDescription().getExtras().get(LTW_PACKAGE_NAME) != null;

    }

    /**
     * Each of the four values must equal the whole label. For example, the label
     * "com.samsung.android.inputshare;copy" does not match, unlike the prefix test in isFromLTWS.
     */
    public boolean isRemoteClip(ClipData clipData) {
        return clipData != null && clipData.getDescription() != null && clipData.getDescription().getLabel() != null
                && (MULTI_CONTROL_PACKAGE_NAME.contentEquals(clipData.getDescription().getLabel())
                || SAMSUNG_FLOW_PACKAGE_NAME.contentEquals(clipData.getDescription().getLabel())
                || MCF_LABEL_KEY.contentEquals(clipData.getDescription().getLabel())
                || DEX_ON_PC_LABEL_KEY.contentEquals(clipData.getDescription().getLabel()));
    }

    @Override
    public void registerPrimaryClipChangedListener() {
        Log.i("ClipboardRepository", "mGoogleClipboardManager.addPrimaryClipChangedListener");
        mGoogleClipboardManager.addPrimaryClipChangedListener(mGoogleClipboardEventListener);
    }

    @Override
    public void unregisterPrimaryClipChangedListener() {
        Log.i("ClipboardRepository", "mGoogleClipboardManager.removePrimaryClipChangedListener");
        mGoogleClipboardManager.removePrimaryClipChangedListener(mGoogleClipboardEventListener);
    }
}
