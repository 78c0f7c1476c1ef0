package com.samsung.android.content.clipboard;

import com.samsung.android.content.clipboard.data.SemClipData;

/**
 * Stand-in for Samsung's clipboard event listener: told when a clip is added or removed (event type) and when
 * the clipboard filter changes.
 */
public interface SemClipboardEventListener {
    void onClipboardUpdated(int eventType, SemClipData clipData);

    void onFilterUpdated(int filter);
}
