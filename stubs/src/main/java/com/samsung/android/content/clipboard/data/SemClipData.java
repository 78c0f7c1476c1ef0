package com.samsung.android.content.clipboard.data;

import android.content.ClipData;

/**
 * Stand-in for Samsung's clipboard history entry: a clip id and the ClipData it holds.
 */
public class SemClipData {
    private final String clipId;
    private final ClipData clipData;

    public SemClipData(String clipId, ClipData clipData) {
        this.clipId = clipId;
        this.clipData = clipData;
    }

    public String getClipId() {
        return clipId;
    }

    public ClipData getClipData() {
        return clipData;
    }
}
