/*
 * Full-window overlay that dims a paused display and shows a reason text. show creates a one-count
 * latch, posts a DelayedRunnable to the main looper, and waits up to one second for addDimmingView
 * to count the latch down once the view is added to the window manager. hide posts a
 * ContainerCheckTask to the same looper. Instances come from inflating the layout in
 * providePausedDisplayDimmingView, which is what lets addDimmingView find the text view by id.
 */
package com.samsung.android.mdx.telvitra.interactor.multidisplay.view;

import runnable.DelayedRunnable;

import app.task.ContainerCheckTask;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringRes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.display.TurnOffReason;

import logging.Logger2;

public class PausedDisplayDimmingView extends LinearLayout {
    public static final int DEFAULT_STATE;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WindowManager windowManager;
    public TextView dimmingTextView;
    /**
     * volatile because show writes it on the caller's thread while addDimmingView reads it on the
     * main thread. Each show replaces it with a fresh latch.
     */
    public volatile CountDownLatch shownLatch;

    static {
        DEFAULT_STATE = 0;
    }

    public PausedDisplayDimmingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    // Adds the dimming view to the window and releases the waiting show() call.
    public static void addDimmingView(PausedDisplayDimmingView view, TurnOffReason dimmingReason) {
        try {
            // The text view is looked up on every add, and setText depends on this assignment
            // having run first.
            view.dimmingTextView = (TextView) view.findViewById(IdRes.dimming_text_view);
            view.setText(dimmingReason);
            Logger2.i("PausedDisplayDimmingView", "Dimming  : mPausedDisplayDimmingView is added");
            view.windowManager.addView(view, view.getDimmingLayoutParams());
            // Counted down only after addView returns. If addView throws, the catch skips this,
            // and show returns once its one-second timeout ends.
            CountDownLatch latch = view.shownLatch;
            if (latch != null) {
                latch.countDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static PausedDisplayDimmingView providePausedDisplayDimmingView(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return (PausedDisplayDimmingView) li.inflate(
                LayoutRes.paused_display_dimming_view, null);
    }

    private WindowManager.LayoutParams getDimmingLayoutParams() {
        WindowManager.LayoutParams dimmingLayout = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                2407, 1848, -2);
        dimmingLayout.semAddExtensionFlags(131072);
        return dimmingLayout;
    }

    public void show(TurnOffReason dimmingReason) {
        CountDownLatch latch = shownLatch = new CountDownLatch(1);
        mainHandler.post(new DelayedRunnable(8, this, dimmingReason));
        try {
            // Returns when the latch reaches zero or after one second, whichever comes first. An
            // interrupt is printed and also ends the wait.
            latch.await(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        mainHandler.post(new ContainerCheckTask(this, 5));
    }

    private void setText(TurnOffReason turnOffReason) {
        // Chosen by ordinal: 1 shows the overheat text and 2 the game text, each with double line
        // breaks collapsed to single ones. Any other ordinal, including 0, clears the text.
        switch (turnOffReason.ordinal()) {
            case 1:
                dimmingTextView.setText(getResources().getString(StringRes.dimming_view_desc_overheat).replace("\n\n", "\n"));
                return;
            case 2:
                dimmingTextView.setText(getResources().getString(StringRes.dimming_view_desc_game).replace("\n\n", "\n"));
                return;
            default:
                dimmingTextView.setText("");
        }
    }

}
