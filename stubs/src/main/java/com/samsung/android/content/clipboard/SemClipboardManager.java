package com.samsung.android.content.clipboard;

import com.samsung.android.content.clipboard.data.SemClipData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Samsung's clipboard service ("semclipboard"), which keeps a history of clips. It holds the clips
 * and the registered event listeners; the platform does not hand it out under Robolectric.
 */
public class SemClipboardManager {
    private final List<SemClipData> clips = new CopyOnWriteArrayList<>();
    private final List<SemClipboardEventListener> listeners = new CopyOnWriteArrayList<>();

    public int getCount() {
        return clips.size();
    }

    public List<SemClipData> getClips() {
        return new ArrayList<>(clips);
    }

    public boolean registerClipboardEventListener(SemClipboardEventListener listener) {
        return listeners.add(listener);
    }

    public boolean unregisterClipboardEventListener(SemClipboardEventListener listener) {
        return listeners.remove(listener);
    }
}
