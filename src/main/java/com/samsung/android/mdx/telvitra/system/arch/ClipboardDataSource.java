/*
 * Declares clipboard access. Change listeners are added and removed, the primary clip is set or
 * read on behalf of a named package, its description and presence are queried, and close ends use.
 */
package com.samsung.android.mdx.telvitra.system.arch;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

public interface ClipboardDataSource {
    /**
     * Adds clipboard listener.
     */
    @VisibleForTesting
    void addClipboardListener(ClipboardManager.OnPrimaryClipChangedListener listener);

    /**
     * Updates clipboard sync status
     */
    void updateClipboardSyncStatus();

    /**
     * Remove clipboard listener.
     */
    void removeClipboardListener(ClipboardManager.OnPrimaryClipChangedListener listener);


    /**
     * Set primary clip.
     */
    void setPrimaryClip(ClipData clip);

    /**
     * get primary clip.
     */
    ClipData getPrimaryClip(@NonNull String packageName);

    ClipDescription getClipDescription();

    /**
     * Returns a boxed Boolean, so unboxing it in a condition throws NullPointerException if null
     * is returned.
     */
    Boolean hasPrimaryClip();

    String getContextId();

    void close();
}
