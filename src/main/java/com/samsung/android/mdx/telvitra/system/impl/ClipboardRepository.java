/*
 * Keeps a shared list of clipboard-change listeners and moves clips between the system clipboard
 * and callers, leaving listening and reading the current clip to subclasses. The first added
 * listener triggers registerPrimaryClipChangedListener, and removing the last one runs close,
 * which unregisters, clears the list, deletes the cached image folder, rewrites the sync setting
 * and drops the broadcast receiver. getPrimaryClip turns most image clips into a copy under
 * filesDir/clipboard, served through a FileProvider URI that the caller's package may read.
 * setPrimaryClip rewrites image URIs, skips unchanged text and relabels the clip before posting
 * it. On API 32 and above a secure setting records whether any listener is registered.
 */
package com.samsung.android.mdx.telvitra.system.impl;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.provider.DeviceVersionInfo;

import blackscreen.controller.ActionConsumer;

import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.ClipboardDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

public abstract class ClipboardRepository implements ClipboardDataSource {

    static final String TAG = "ClipboardRepository";
    /**
     * Secure setting written by updateClipboardSyncStatus: 1 while the listener list is non-empty,
     * 0 otherwise.
     */
    private static final String LTW_CLIPBOARD_SYNC_STATE = "ltw_clipboard_sync_state";
    private static final String CONTEXT_ID = "com.microsoft.appmanager";

    final Context mAppContext;
    /**
     * CopyOnWriteArrayList lets notifyClipDataChanged iterate a snapshot while other threads add
     * or remove listeners. Duplicates are allowed, so a listener added twice must be removed twice
     * before the list empties.
     */
    List<ClipboardManager.OnPrimaryClipChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private TelviTraDataSource telviTraDataSource;
    /**
     * Non-null exactly while the receiver is registered; both synchronized methods below test it,
     * so it is registered at most once.
     */
    private BroadcastReceiver mBroadcastReceiver = null;

    public ClipboardRepository(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public abstract void registerPrimaryClipChangedListener();
    public abstract void unregisterPrimaryClipChangedListener();
    public abstract ClipData getPrimaryClipData();

    /**
     * Depth-first: children go first because File.delete fails on a non-empty directory. A missing
     * path counts as success. Only the result of deleting this file is returned; child failures
     * are just logged. The second listFiles call can still return null, which the
     * NullPointerException catch absorbs.
     */
    public boolean deleteRecursive(File file) {
        if (!file.exists()) return true;
        if (file.isDirectory() && file.listFiles() != null) {
            try {
                for (File file2 : Objects.requireNonNull(file.listFiles())) {
                    if (!deleteRecursive(file2)) {
                        Log.d(TAG, file + "deletion failed!!");
                    }
                }
            } catch (NullPointerException ex) { ex.printStackTrace();}

        }
        return file.delete();
    }

    private void deleteClipDataImageFileFolder() {
        // Same folder that createAndCopyFile writes image copies into.
        File file = new File(mAppContext.getFilesDir() + "/" + "clipboard");
        if (!deleteRecursive(file)) {
            Log.d(TAG, file + "deletion failed!!");
        }
    }

    @Override
    public void addClipboardListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        // The platform listener is registered only on the first add, so later adds don't register
        // it again.
        if (mListeners.isEmpty()) {
            registerPrimaryClipChangedListener();
        }
        mListeners.add(listener);
        // Runs on every add; the receiver registration ignores repeat calls because of its null
        // check.
        updateClipboardSyncStatus();
        registerUpdateClipboardSyncStateBR();
    }

    @Override
    public void removeClipboardListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        mListeners.remove(listener);
        // Removing a listener that was never added still triggers close if the list is empty.
        if (mListeners.isEmpty()) {
            close();
        }
    }

    public void removeAllClipboardListeners() {
        mListeners.clear();
    }

    @Override
    public void close() {
        // Listeners are cleared before updateClipboardSyncStatus, so it writes 0.
        unregisterPrimaryClipChangedListener();
        removeAllClipboardListeners();
        deleteClipDataImageFileFolder();
        updateClipboardSyncStatus();
        unregisterUpdateClipboardSyncStateBR();
    }

    /**
     * Branches on the label and first MIME type. For example, an "image/png" clip whose content
     * URI has display name "a.png" is copied to filesDir/clipboard/a.png and returned as a
     * FileProvider URI readable by pkgName. Returns null when there is no clip. On an exception it
     * returns whatever clipData held at that point.
     */
    @Override
    public ClipData getPrimaryClip(String pkgName) {
        ClipData clipData = null;
        try {
            if (hasPrimaryClip()) {
                clipData = getPrimaryClipData();
                Logger2.i(TAG, "getPrimaryClip" + clipData);
                if (clipData != null) {
                    ClipDescription clipDescription = clipData.getDescription();
                    if ("SemImageClipData".equals(clipDescription.getLabel())) {
                        // On API 31 and above such a clip is replaced by a fixed file URI. On API
                        // 30 and below it falls through and is returned unchanged.
                        if (DeviceVersionInfo.getSDKVersion() > 30) {
                            return new ClipData(clipDescription, new ClipData.Item(Uri.parse("file:///data/semclipboard/temp")));
                        }
                    } else if (clipDescription.getMimeType(0).startsWith("image/")) {
                        // Clips already pointing into the platform clipboard's own file folder are
                        // returned as-is, without a copy.
                        if (isImageClipFromSemClipboard(clipData)) {
                            return clipData;
                        }
                        if (DeviceVersionInfo.getSDKVersion() <= 30) {
                            // On API 30 and below the bytes come from the standard
                            // ClipboardManager's clip, but the returned description is still the
                            // one read earlier.
                            clipData = ((ClipboardManager) mAppContext.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
                        }
                        File createAndCopyFile = createAndCopyFile(getFileNameFromClipData(clipData), clipData);
                        // Folder creation failure, a name escaping the folder, or an IOException
                        // from the canonical path check falls back to the original clip.
                        if (createAndCopyFile == null) {
                            return clipData;
                        }
                        return createClipItemFromFileProvider(pkgName, clipDescription, createAndCopyFile);
                    } else {
                        // Mode 1 is FLAG_GRANT_READ_URI_PERMISSION, granted on the first item's
                        // URI to this app's own package.
                        mAppContext.grantUriPermission(mAppContext.getPackageName(), clipData.getItemAt(0).getUri(), 1);
                    }
                    return clipData;
                }
            } else {
                Logger2.i(TAG, "hasPrimaryClip return false");
            }
        } catch (Exception e) {
            Logger2.e(TAG, "getPrimaryClip exception");
        }
        return clipData;
    }

    private ClipData createClipItemFromFileProvider(String pkgName, ClipDescription clipDescription, File createAndCopyFile) {
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for this authority; getPrimaryClip's catch turns that into a return of the original
        // clip.
        Uri uriForFile = FileProvider.getUriForFile(mAppContext, "com.samsung.android.mdx.telvitra.ClipboardRedirector.FileProvider", createAndCopyFile);
        mAppContext.grantUriPermission(pkgName, uriForFile, 1);
        return new ClipData(clipDescription, new ClipData.Item(uriForFile));
    }

    /**
     * Only API 30 and API 29-or-lower are checked, each against its own directory prefix and the
     * file scheme; API 31 and above always yields false. A null URI or path is caught and also
     * yields false.
     */
    private boolean isImageClipFromSemClipboard(ClipData clipData) {
        boolean nowcheck = false;
        try {
            if (DeviceVersionInfo.getSDKVersion() == Build.VERSION_CODES.R) {
                String path = clipData.getItemAt(0).getUri().getPath();
                Objects.requireNonNull(path);
                nowcheck = path.startsWith("/data/semclipboard") && Objects.equals(clipData.getItemAt(0).getUri().getScheme(), "file");
            } else if (DeviceVersionInfo.getSDKVersion() <= 29) {
                String path2 = clipData.getItemAt(0).getUri().getPath();
                Objects.requireNonNull(path2);
                nowcheck = path2.startsWith("/data/clipboard") && Objects.equals(clipData.getItemAt(0).getUri().getScheme(), "file");
            }
        } catch (NullPointerException nullPointerException) {
            Logger2.e(TAG, nullPointerException.toString());
        }
        return nowcheck;
    }

    /**
     * A null fileName becomes the literal name "null" through string concatenation.
     */
    private File createAndCopyFile(String fileName, ClipData clipData) {
        File folderCheck = new File(mAppContext.getFilesDir() + "/" + "clipboard");
        if (folderCheck.exists() || folderCheck.mkdir()) {
            File file = new File(mAppContext.getFilesDir() + "/" + "clipboard" + "/" + fileName);
            try {
                // The trailing separator stops a sibling such as "clipboard2/x" from passing the
                // prefix test. Names like "../x" resolve outside the folder and are rejected.
                String folderPath = folderCheck.getCanonicalPath() + File.separator;
                if (!file.getCanonicalPath().startsWith(folderPath)) {
                    Log.d(TAG, "file name outside clipboard folder: " + fileName);
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // Copies in 1 KB chunks. A null stream leaves an empty file. An IOException is
                // only logged, and the possibly partial file is still returned.
                inputStream = mAppContext.getContentResolver().openInputStream(clipData.getItemAt(0).getUri());
                fileOutputStream = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                if (inputStream != null) {
                    while (true) {
                        int read = inputStream.read(bytes);
                        // read returns -1 at end of stream.
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bytes, 0, read);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing one still closes the
                // other.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return file;
        }
        return null;
    }

    /**
     * Reads the "_display_name" column (OpenableColumns.DISPLAY_NAME) of the first item's URI. It
     * returns null when the query yields no cursor or no rows. The lint suppression covers
     * getColumnIndex possibly returning -1.
     */
    @SuppressLint({"Range"})
    private String getFileNameFromClipData(ClipData clipData) {
        Cursor cursor = mAppContext.getContentResolver().query(clipData.getItemAt(0).getUri(),
                null,
                null,
                null,
                null);
        String str = null;
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    str = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            } 
        } catch (Throwable th) {
            // Closes the cursor before rethrowing; the success path closes it below.
            cursor.close();
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return str;
    }

    /**
     * Copies every MIME type and any extras, but replaces the label with "<own package>;<data
     * source label>", e.g. "p;L". Only the first item is kept. The data source is fetched on first
     * use and cached.
     */
    public ClipData fillLabel(ClipData clipData) {
        String[] list = new String[clipData.getDescription().getMimeTypeCount()];
        for (int ii = 0; ii < clipData.getDescription().getMimeTypeCount(); ii++) {
            list[ii] = clipData.getDescription().getMimeType(ii);
        }
        if (telviTraDataSource == null) {
            telviTraDataSource =
                    SystemInjection.provideTelviTraDataSource(mAppContext);
        }
        ClipDescription clipDescription = new ClipDescription(
                mAppContext.getPackageName() + ";" + telviTraDataSource.getLabel(),
                list);
        if (clipData.getDescription().getExtras() != null) {
            clipDescription.setExtras(clipData.getDescription().getExtras());
        }
        return new ClipData(clipDescription, clipData.getItemAt(0));
    }

    @Override
    public void setPrimaryClip(ClipData clip) {
        ClipData tmpclip = null;
        ClipboardManager clipboardManager = (ClipboardManager)
                mAppContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip.getDescription().getMimeType(0).equals("image/jpeg")) {
            Uri originUri = clip.getItemAt(0).getUri();
            if (originUri == null) {
                return;
            }
            if (originUri.getScheme() == null
                    || originUri.getScheme().equals("content")) {

                if (!originUri.toString().startsWith("content://0@")) {
                    // A scheme-less URI has no "content://" to split off, so the whole string follows the prefix.
                    Uri newUri = Uri.parse("content://0@" + (originUri.getScheme() == null
                            ? originUri.toString() : originUri.toString().split("content://")[1]));
                    tmpclip = new ClipData(clip.getDescription(), new ClipData.Item(newUri));
                    clip = tmpclip;
                } else {
                    // Null clip means nothing is posted below.
                    clip = null;
                }
            }
        } else if (isSameTextClip(getPrimaryClipData(), clip)) {
            Log.i(TAG, "ignore setPrimaryClip because of same content");
            return;
        }
        if (clip != null) {
            clipboardManager.setPrimaryClip(fillLabel(clip));
        }
    }

    /**
     * Both public notify helpers end in a direct, synchronous onPrimaryClipChanged call on the
     * given listener.
     */
    public static void notifyListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        _lambda$notifyClipDataChanged$0(listener);
    }

    public static void notifyPrimaryClipListener(ClipboardManager.OnPrimaryClipChangedListener listener) {
        notifyListener(listener);
    }

    private static void _lambda$notifyClipDataChanged$0(ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener) {
        onPrimaryClipChangedListener.onPrimaryClipChanged();
    }

    public void notifyClipDataChanged() {
        // Each registered listener in the current snapshot is passed to an ActionConsumer built
        // with 6.
        mListeners.forEach(new ActionConsumer(6));
    }

    @Override
    public String getContextId() {
        return CONTEXT_ID;
    }

    /**
     * True only when both first MIME types match and are text/plain with equal text or text/html
     * with equal HTML. Other text types, such as text/uri-list, return false, so they are always
     * posted.
     */
    public boolean isSameTextClip(ClipData oldClip, ClipData setClip) {
        if (oldClip == null) {
            return false;
        }
        if (!setClip.getDescription().getMimeType(0).startsWith("text")) {
            return false;
        }
        if (!oldClip.getDescription().getMimeType(0).equals(
                setClip.getDescription().getMimeType(0))) {
            return false;
        }
        if (oldClip.getDescription().getMimeType(0).equals("text/plain")) {
            return oldClip.getItemAt(0).getText().equals(setClip.getItemAt(0).getText());
        }
        if (oldClip.getDescription().getMimeType(0).equals("text/html")) {
            return oldClip.getItemAt(0).getHtmlText().equals(setClip.getItemAt(0).getHtmlText());
        }
        return false;
    }

    /**
     * Synchronized with the unregister method, so concurrent adds register a single receiver.
     */
    public synchronized void registerUpdateClipboardSyncStateBR() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Throws NullPointerException for an intent without an action, before equals
                    // is reached.
                    action.getClass();
                    if (action.equals("com.samsung.systemui.clipboard.UPDATE_CONNECTION_STATE")) {
                        updateClipboardSyncStatus();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.samsung.systemui.clipboard.UPDATE_CONNECTION_STATE");
            if (DeviceVersionInfo.getSDKVersion() >= Build.VERSION_CODES.TIRAMISU) {
                // Flag 2 is Context.RECEIVER_EXPORTED, so the broadcast is accepted from other
                // apps.
                mAppContext.registerReceiver(mBroadcastReceiver, intentFilter, 2);
            } else {
                mAppContext.registerReceiver(mBroadcastReceiver, intentFilter);
            }
        }
    }

    public synchronized void unregisterUpdateClipboardSyncStateBR() {
        if (mBroadcastReceiver != null) {
            mAppContext.unregisterReceiver(mBroadcastReceiver);
            // Reset so the next addClipboardListener registers again.
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void updateClipboardSyncStatus() {
        // Only on API 32 and above. With listeners it writes 0 then 1, so each call rewrites the
        // value even if it was already 1. After close the list is empty and it writes 0.
        if (DeviceVersionInfo.getSDKVersion() > 31) {
            int nState = !mListeners.isEmpty() ? 1 : 0;
            if (nState == 1) {
                Settings.Secure.putInt(mAppContext.getContentResolver(), LTW_CLIPBOARD_SYNC_STATE, 0);
            }
            Settings.Secure.putInt(mAppContext.getContentResolver(), LTW_CLIPBOARD_SYNC_STATE, nState);
        }
    }
}
