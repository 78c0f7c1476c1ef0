/*
 * Implements the clipboard hooks on the clipboard service obtained as "semclipboard", tracking the
 * ID of the clip reported by the latest update event. Reads look that ID up in the service's clip
 * list, or return a placeholder text clip when no ID is held. When the focused profile is one
 * isFocusedAppSecureFolder accepts and cross-profile copy-paste is disallowed, the ID is cleared,
 * so that content is not served. Each handled event of type 1 notifies the base class listeners.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.content.clipboard.SemClipboardEventListener;
import com.samsung.android.content.clipboard.SemClipboardManager;
import com.samsung.android.content.clipboard.data.SemClipData;
import com.samsung.android.knox.SemPersonaManager;

import java.util.List;

import logging.Logger2;

public class ClipboardRepositoryROrPrior extends ClipboardRepository {

    /**
     * Empty means no current clip; TextUtils.isEmpty treats it and a null ID from getClipId alike.
     */
    private static final String EMPTY_CLIP_ID = "";

    private final SemClipboardManager mClipboardManager;
    /**
     * Written only by the event listener below.
     */
    private String mClipID = EMPTY_CLIP_ID;

    @SuppressLint("WrongConstant")
    public ClipboardRepositoryROrPrior(Context context) {
        super(context);
        mClipboardManager = (SemClipboardManager) mAppContext.getSystemService("semclipboard");
    }

    private final SemClipboardEventListener mClipboardEventListener =
            new SemClipboardEventListener() {
                // For eventType 1 the event's clip ID becomes current. For any other type the ID
                // is cleared when the event clip is null or carries the current ID, and the method
                // returns without notifying. An exception is logged and listeners are still
                // notified, e.g. a type-1 event with a null clip.
                public void onClipboardUpdated(int eventType, SemClipData clipData) {
                    try {
                        Logger2.i(TAG,"SemClipboardEventListener.onClipboardUpdated" + getPrimaryClipData());
                        if (eventType != 1) {
                            if (clipData == null
                                    || (!TextUtils.isEmpty(clipData.getClipId())
                                    && clipData.getClipId().equals(mClipID))) {
                                mClipID = EMPTY_CLIP_ID;
                            }
                            return;
                        } else {
                            mClipID = clipData.getClipId();
                            if (isFocusedAppSecureFolder()
                                    && !isAllowToCopyFromSecureFolder()) {
                                mClipID = EMPTY_CLIP_ID;
                            }
                        }
                    } catch (Exception e) {
                        Logger2.e(TAG, e.getMessage());
                    }
                    ClipboardRepositoryROrPrior.this.notifyClipDataChanged();
                }

                public void onFilterUpdated(int i) {
                }
            };

    public boolean isFocusedAppSecureFolder() {
        int personaId = getKnoxUserId();
        // -1 comes from getKnoxUserId when the "persona" service is unavailable.
        if (personaId == -1) {
            return false;
        }
        boolean isKnoxId = SemPersonaManager.isKnoxId(personaId);

        Logger2.d(TAG, "isFocusedAppSecureFolder: returns " + isKnoxId + " / " + personaId);
        return isKnoxId;
    }

    private boolean isAllowToCopyFromSecureFolder() {
        UserManager userManager = (UserManager) mAppContext.getSystemService(Context.USER_SERVICE);
        int sPId = getKnoxUserId();
        // True when the DISALLOW_CROSS_PROFILE_COPY_PASTE restriction is unset for the focused
        // profile's user.
        return  !userManager.getUserRestrictions(UserHandle.semOf(sPId))
                .getBoolean(UserManager.DISALLOW_CROSS_PROFILE_COPY_PASTE);

    }

    /**
     * Placeholder with a single text/plain item holding the "\0" character, returned instead of
     * null when no clip ID is held.
     */
    private ClipData getEmptyClipData() {
        String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
        return new ClipData(
                "clipboarddragNdrop",
                clipDescription,
                new ClipData.Item("\0"));
    }

    @SuppressLint("WrongConstant")
    private int getKnoxUserId() {
        int sPId = -1;
        SemPersonaManager pm = (SemPersonaManager) mAppContext.getSystemService("persona");
        if (pm != null) {
            sPId = pm.getFocusedKnoxId();
        } else {
            Logger2.i(TAG, "isFocusedAppSecureFolder: pm is null. return false.");
        }

        return sPId;
    }

    @Override
    public void registerPrimaryClipChangedListener() {
        Log.i(TAG, "registerPrimaryClipChangedListener");
        mClipboardManager.registerClipboardEventListener(mClipboardEventListener);
    }

    @Override
    public void unregisterPrimaryClipChangedListener() {
        Log.i(TAG, "   unregisterPrimaryClipChangedListener");
        mClipboardManager.unregisterClipboardEventListener(mClipboardEventListener);
    }

    @Override
    public Boolean hasPrimaryClip() {
        int clipCount = mClipboardManager.getCount();
        return (clipCount > 0);
    }

    @Override
    public ClipData getPrimaryClipData() {
        // Returns the placeholder when no ID is held, and null when the ID isn't found in the
        // service's current clip list.
        if (TextUtils.isEmpty(mClipID)) {
            Logger2.e(TAG, "getPrimaryClip: returns empty clipdata");
            return getEmptyClipData();
        } else {
            List<SemClipData> clipList = mClipboardManager.getClips();
            ClipData retClipData = null;
            for (SemClipData clip : clipList ) {
                if (!TextUtils.isEmpty(clip.getClipId()) && (clip.getClipId().equals(mClipID))) {
                    retClipData = clip.getClipData();
                    break;
                }
            }
            return retClipData;
        }
    }

    /**
     * Returns null when the service holds no clips, the ID isn't found, or an exception occurs.
     */
    @Override
    public ClipDescription getClipDescription() {
        ClipDescription clipDesc = null;
        try {
            if (hasPrimaryClip()) {
                if (TextUtils.isEmpty(mClipID)) {
                    Logger2.e(TAG, "getClipDescription: returns empty ClipDescription");
                    return getEmptyClipData().getDescription();
                } else {
                    List<SemClipData> clipList = mClipboardManager.getClips();
                    for (SemClipData clip : clipList ) {
                        if (!TextUtils.isEmpty(clip.getClipId())
                                && (clip.getClipId().equals(mClipID))) {
                            clipDesc = clip.getClipData().getDescription();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, "getClipDescription exception");
        }
        return clipDesc;
    }
}
