/*
 * A Runnable that turns a container's display back on. It restores a surface, hides the dimming
 * overlay, clears dimmingActive, and then shows a toast if text was given.
 */
package app.container;

import android.view.Surface;

import com.samsung.android.mdx.telvitra.interactor.multidisplay.view.PausedDisplayDimmingView;

import logging.Logger2;

public final class TurnOnTask implements Runnable {
    public final AppExecutionContainer container;
    public final String toastText;
    public final Surface surface;

    public TurnOnTask(
        AppExecutionContainer appExecutionContainer,
        Surface s,
        String tt)
    {
        container = appExecutionContainer;
        surface = s;
        toastText = tt;
    }

    @Override
    public void run() {
        TurnOnTask turnOnTask = this;
        AppExecutionContainer appExecutionContainer = container;

        Surface surface = turnOnTask.surface;
        // This is a reference comparison: if this exact Surface is already set, nothing else
        // happens, and no toast is shown.
        if (appExecutionContainer.surface == surface) {
            Logger2.i("AAOW_AppExecutionContainer", "turn on skipped because surface is already set" + appExecutionContainer.getId());
            return;
        }

        Logger2.i("AAOW_AppExecutionContainer", "\n +++++++++ Turn on " + appExecutionContainer.getId());
        Logger2.i("AAOW_AppExecutionContainer", "\t +++ Dimming - set surface to mSurfaceBackup." + appExecutionContainer.getId());
        appExecutionContainer.setSurface(surface);
        Logger2.i("AAOW_AppExecutionContainer", "\t +++ Dimming  : mPausedDisplayDimmingView.hide : " + appExecutionContainer.containerId);
        PausedDisplayDimmingView pausedDisplayDimmingView = appExecutionContainer.dimmingView;
        // The overlay exists only after a TurnOffTask has created it, so it may still be null
        // here.
        if (pausedDisplayDimmingView != null) {
            pausedDisplayDimmingView.hide();
        }

        appExecutionContainer.dimmingActive = false;
        String str = turnOnTask.toastText;
        if (str != null) {
            // Duration 1 is Toast.LENGTH_LONG. A null toastText shows no toast.
            appExecutionContainer.showToast(str, 1);
        }
    }
}
