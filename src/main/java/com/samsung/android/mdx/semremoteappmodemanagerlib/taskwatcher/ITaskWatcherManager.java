/*
 * Contract for adding and removing ITaskChangeListener callbacks; adding takes a Context, and
 * removing returns a boolean.
 */
package com.samsung.android.mdx.semremoteappmodemanagerlib.taskwatcher;

import android.content.Context;

public interface ITaskWatcherManager {
    void registerTaskChangedListener(Context context, ITaskChangeListener listener);

    boolean unregisterTaskChangedListener(ITaskChangeListener listener);
}
