/*
 * Runs drag and drop from an overlay window. startDrag, cancelDrag and forceDrop block in
 * waitForState until onDrag moves the DragState on, then post DragViewTask steps to the main
 * handler. onDrag filters events by display, works out the accepted result, and forwards events to
 * the registered callback while the state is STARTED or ENTERED. The window switches between a
 * touchable start layout and a pass-through dispatch layout. Touch events built at the injector's
 * last touch point are injected to finish forced drops. state, waitState and stateLatch are shared
 * across threads under stateLock.
 */
package com.samsung.android.mdx.telvitra.interactor.dragdrop;

import app.diagnostics.AnalyticsLogger;
import drag.DragCallback;
import drag.DragEventListener;
import drag.DragState;
import drag.DragTouchListener;
import drag.DragViewTask;
import drag.ImageDragShadowBuilder;
import drag.SoftInputShownTask;
import logging.Logger2;
import app.res.IdRes;
import app.res.LayoutRes;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Drag & drop view
 */
public class DragAndDropView extends LinearLayout implements View.OnDragListener {

    public static final int DEFAULT_DISPLAY_ID = 0;
    private static final String TAG = "DragAndDropView";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards state, waitState and stateLatch.
     */
    public final Object stateLock = new Object();
    public final WindowManager windowManager;
    /**
     * Stays -1 until setTargetDisplayId is called; onDrag ignores events from views on any other
     * display.
     */
    public int displayId = -1;
    public String targetPackageName = "";
    /**
     * Starts as ENDED, so the first startDrag does not wait.
     */
    public DragState state = DragState.ENDED;
    public DragState waitState = DragState.ENDED;
    public DragCallback dragCallback;
    public ClipData clipData = null;
    /**
     * Non-null only while a waitForState call is blocked; setState counts it down.
     */
    public CountDownLatch stateLatch = null;
    public InputInjectorManager inputInjectorManager;
    public SystemPropertyWrapper systemPropertyWrapper;
    /**
     * True from startDrag until ACTION_DRAG_ENDED; cancelDrag and onWindowFocusChanged act only
     * while it is set.
     */
    public boolean dragging = false;
    /**
     * Set by forceDrop. It makes ACTION_DROP report acceptance and makes ACTION_DRAG_ENTERED
     * inject the finishing ACTION_UP; it is cleared on ACTION_DRAG_ENDED.
     */
    public boolean dropPending = false;

    public DragAndDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Posted, not run inline, so the task runs on the main looper after the constructor has
        // returned.
        mainHandler.post(new DragViewTask(this, 0));
        setOnDragListener(this);
    }

    @Deprecated
    private static int getTouchScreenDeviceId() {
        // Returns the id of the first device named sec_touchscreen, or 0 when no such device is
        // found or every lookup returns null.
        for (int id: InputDevice.getDeviceIds() ) {
            InputDevice d = InputDevice.getDevice(id);
            if (d != null && "sec_touchscreen".equals(d.getName())) return id;
        }
        return 0;
    }

    public int getDragFlags() {
        // The global flags let the drag cross into other apps' windows and grant read and write
        // access on URIs in the clip; 512 is added as given.
        int dragFlags = View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ | View.DRAG_FLAG_GLOBAL_URI_WRITE;
        dragFlags |= 512;
        return dragFlags;
    }

    public View.DragShadowBuilder getShadowBuilder() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(LayoutRes.drag_shadow, null);
        ImageView shadowImageView = view.findViewById(IdRes.drag_shadow_view);

        // Measures the image to exactly 200 by 200 pixels and lays it out at the origin, so the
        // shadow has a size even though the inflated view is never attached.
        int specSize = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        shadowImageView.measure(specSize, specSize);
        shadowImageView.layout(0, 0, shadowImageView.getMeasuredWidth(), shadowImageView.getMeasuredHeight());

        return new ImageDragShadowBuilder(shadowImageView, shadowImageView);
    }

    public void setInputInjectorManager(InputInjectorManager inputManager) {
        inputInjectorManager = inputManager;
    }

    public void setSystemPropertyWrapper(SystemPropertyWrapper propertyWrapper) {
        systemPropertyWrapper = propertyWrapper;
    }

    public void setTargetPkgName(String pkgName) {
        targetPackageName = pkgName;
    }

    public void setTargetDisplayId(int displayId) {
        this.displayId = displayId;
    }

    public void registerDragCallback(DragCallback callback) {
        Logger2.i(TAG, "registerDragCallback : in = " + callback);
        dragCallback = callback;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger2.i(TAG, "onWindowFocusChanged in : " + hasWindowFocus + ", DisplayID : " + displayId);
        // The injector is told the dragging and focus status on every focus change, before either
        // branch below runs.
        inputInjectorManager.setDragAndDropStatus(dragging, hasWindowFocus);

        if (dragging) {
            if (hasWindowFocus) {
                setOnTouchListener(new DragTouchListener(this));
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                // The next DragViewTask step is delayed 200 ms while the soft input is shown, and
                // 20 ms otherwise.
                if (imm.semIsInputMethodShown()) {
                    // wait longer while the soft input is shown
                    Logger2.i(TAG, "SoftInput is shown");
                    mainHandler.postDelayed(new SoftInputShownTask(this), 200);
                } else {
                    mainHandler.postDelayed(new DragViewTask(this, 1), 20);
                }
            } else {
                // When focus is lost and the drop event was filtered, a MOVE and then an UP are
                // injected at the last touch point on this display, so the gesture completes.
                if (inputInjectorManager.getDropEventFiltered()) {
                    Logger2.i(TAG, "force input ACTION_MOVE and ACTION_UP");
                    inputInjectorManager.inject(obtainTouchEvent(MotionEvent.ACTION_MOVE), MotionEvent.TOOL_TYPE_FINGER, displayId, false);
                    inputInjectorManager.inject(obtainTouchEvent(MotionEvent.ACTION_UP), MotionEvent.TOOL_TYPE_FINGER, displayId, false);
                }
            }
        }
    }

    public void hide() {
        Logger2.i(TAG, "hide : in");
        // cancelDrag can block for up to 5 seconds waiting for STARTED when a drag is running.
        cancelDrag();
        inputInjectorManager.setAllowInject(true);
        mainHandler.post(new DragViewTask(this, 2));
    }


    @SuppressLint("ClickableViewAccessibility")
    public void startDrag(ClipData targetClipData) {
        // Blocks for up to 5 seconds until any earlier drag reaches ENDED; on timeout it proceeds
        // anyway.
        waitForState(DragState.ENDED);
        Logger2.i(TAG, "startDrag : in = " + displayId);

        // On the default display, a broadcast first sets touchable to false; the matching true
        // broadcast is sent on ACTION_DRAG_ENDED.
        if (displayId == DEFAULT_DISPLAY_ID) {
            Intent intent = new Intent("ACTION_UPDATE_TOUCHABLE");
            intent.putExtra("touchable", false);
            getContext().sendBroadcast(intent);
        }

        // Both fields are set before posting, so the main-thread task sees the new clip and the
        // dragging flag.
        dragging = true;
        clipData = targetClipData;
        mainHandler.post(new DragViewTask(this, 6));

        AnalyticsLogger.sendBackgroundEventLog("1021", "0");
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        Logger2.i(TAG, "Received onDrag(" + dragEventActionToString(dragEvent.getAction()) + ") from DisplayId : " + displayId);

        try {
            // An event from a view on another display returns true without changing state or
            // reaching the callback. If the view has no display, the NullPointerException is
            // logged and the event is handled as if the display matched.
            int incomingDisplayId = view.getDisplay().getDisplayId();
            Logger2.i(TAG, "Received onDrag - view's displayId : " + incomingDisplayId);
            if(displayId != incomingDisplayId) {
                return true;
            }
        } catch (NullPointerException e) {
            Logger2.e(TAG, e.getMessage());
        }
        boolean result = false;

        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                // A forced drop is accepted unless the clip holds a single plain-text item whose
                // text is null; for example, one text/plain item with null text gives false even
                // when dropPending is set.
                result = dropPending;
                if(dragEvent.getClipData() != null &&
                        dragEvent.getClipDescription() !=null &&
                        dragEvent.getClipData().getItemCount() == 1 &&
                        dragEvent.getClipDescription().getMimeType(0).equals(ClipDescription.MIMETYPE_TEXT_PLAIN) &&
                        dragEvent.getClipData().getItemAt(0).getText() == null) {
                    result = false;
                }

                // DROP, ENDED and STARTED each put the window back into the pass-through dispatch
                // layout.
                restoreLayoutParams();
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                setState(DragState.ENTERED);
                result = false;
                // Entering during a forced drop re-enables injection and injects ACTION_UP at the
                // last touch point, which releases the drag over this view.
                if (dropPending) {
                    Logger2.i(TAG, "request ACTION_UP");
                    inputInjectorManager.setAllowInject(true);
                    inputInjectorManager.inject(obtainTouchEvent(MotionEvent.ACTION_UP), MotionEvent.TOOL_TYPE_FINGER, displayId, false);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                Logger2.i(TAG, "ACTION_DRAG_ENDED return Value : " + dragEvent.getResult() + ", DisplayID" + displayId);
                restoreLayoutParams();
                dropPending = false;
                dragging = false;
                inputInjectorManager.setAllowInject(true);
                // The injector is told that dragging has stopped and that there is no focus.
                inputInjectorManager.setDragAndDropStatus(dragging, false);
                result = true;
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                // Only the display the injector last targeted accepts the drag; returning false
                // for STARTED means the platform sends this view no further events for that drag
                // until it ends.
                if (inputInjectorManager.getLastTargetDisplayId() != displayId) {
                    result = false;
                    break;
                }
                result = true;
                restoreLayoutParams();
                // Moving to STARTED releases a waitForState(STARTED) in cancelDrag or forceDrop.
                setState(DragState.STARTED);
                break;
            default:
                break;
        }

        try {
            boolean started;
            // The state is read under the lock, and ENTERED is checked only when the state is not
            // STARTED.
            synchronized (stateLock) {
                started = state == DragState.STARTED;
            }
            boolean entered = false;
            if (!started) {
                synchronized (stateLock) {
                    entered = state == DragState.ENTERED;
                }
            }
            if (started || entered) {
                switch (dragEvent.getAction()) {
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        break;
                    case DragEvent.ACTION_DROP:
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        // This true broadcast pairs with the false one sent by startDrag or
                        // forceDrop on the default display.
                        if (displayId == DEFAULT_DISPLAY_ID) {
                            Intent intentSetTouchable = new Intent("ACTION_UPDATE_TOUCHABLE");
                            intentSetTouchable.putExtra("touchable", true);
                            getContext().sendBroadcast(intentSetTouchable);
                        }
                        // Reaching ENDED releases a startDrag that is blocked in
                        // waitForState(ENDED).
                        setState(DragState.ENDED);
                        break;
                    default:
                        break;
                }

                // The callback is called only in STARTED or ENTERED, and the check runs before
                // ENDED is set, so the ENDED event is still delivered; a callback that is null or
                // not a DragEventListener throws, and the exception is logged.
                Logger2.i(TAG, "Delivery onDrag(" + dragEventActionToString(dragEvent.getAction()) + ") from DisplayId : " + displayId + ", " + targetPackageName);
                ((DragEventListener) dragCallback).onDrag(dragEvent);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        return result;
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        Logger2.i(TAG, "onFocusChanged");
    }

    private WindowManager.LayoutParams getStartDragLayoutParams() {
        int type;
        int flags;

        type = 2407;
        // The start layout is full screen and both touchable and focusable, so the overlay can
        // take the gesture; type 2407 and the extension flag are used as given.
        flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                type,
                flags,
                PixelFormat.TRANSPARENT
        );

        params.semAddExtensionFlags(131072);

        return params;
    }

    /**
     * A forced drop uses the same window layout as starting a drag.
     */
    public WindowManager.LayoutParams getForceDropLayoutParams() {
        return getStartDragLayoutParams();
    }


    private WindowManager.LayoutParams getDispatchDragLayoutParams() {
        int type;
        int flags;
        type = 2407;

        // The dispatch layout adds not-touchable, not-focusable and not-touch-modal, so touches
        // pass through to the windows below.
        flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                type,
                flags,
                PixelFormat.TRANSPARENT
        );

        params.semAddExtensionFlags(131072);

        return params;
    }

    public static void applyStartDragLayout(DragAndDropView view) {
        try {
            Logger2.i(TAG, "startDrag : update view layout = " + view.displayId );
            // Any Throwable from the layout update is logged rather than thrown.
            view.windowManager.updateViewLayout(view, view.getStartDragLayoutParams());
        } catch (Throwable e) {
            Logger2.e(TAG, e.toString());
        }
    }

    public static void applyDispatchDragLayout(DragAndDropView view) {
        try {
            // Adds the view to the window manager with the dispatch layout, then clears focus; a
            // RuntimeException from addView is printed and ignored.
            view.windowManager.addView(view, view.getDispatchDragLayoutParams());
            view.clearFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static InputInjectorManager getInputInjectorManager(DragAndDropView view) {
        return view.inputInjectorManager;
    }

    public static Handler getMainHandler(DragAndDropView view) {
        return view.mainHandler;
    }

    public final void restoreLayoutParams() {
        Logger2.i(TAG, "restoreLayoutParams : in");
        try {
            windowManager.updateViewLayout(this, getDispatchDragLayoutParams());
        } catch (Throwable e) {
            Logger2.e(TAG, e.toString());
        }

    }

    private void setState(DragState toState) {
        boolean notify;
        CountDownLatch latch;
        // state, waitState and the latch are read together under the lock, but the countdown runs
        // after the lock is released.
        synchronized (stateLock) {
            Logger2.i(TAG, "DisplayID : " + displayId + ", setState in : " + state + " -> " + toState);
            state = toState;
            notify = state == waitState;
            latch = stateLatch;
        }
        // Counts down only when the new state equals the awaited one; for example, while waiting
        // for ENDED, a move to ENTERED releases nothing.
        if (latch != null && notify) {
            latch.countDown();
        }
    }

    public final void waitForState(DragState waitState) {
        CountDownLatch latch;
        synchronized (stateLock) {
            Logger2.i(TAG, "DisplayID : " + displayId + ", Current state : " + state + ", wait state : " + waitState);

            // Returns at once when the view is already in the wanted state.
            if (state == waitState) {
                Logger2.i(TAG, "Already state changed : " + state);
                return;
            }

            this.waitState = waitState;

            // A second caller arriving while a latch exists only replaces waitState and returns
            // without blocking; the first waiter then wakes on the new state.
            if (stateLatch != null) {
                Logger2.i(TAG, "Already wait state : " + this.waitState);
                return;
            }

            latch = stateLatch = new CountDownLatch(1);
        }

        try {
            // Waits at most 5 seconds. Timeout and interrupt both fall through, so callers
            // continue whether or not the state arrived.
            if (!latch.await(5, TimeUnit.SECONDS)) {
                Logger2.i(TAG, "Timeout(5) : " + this.waitState + ", DisplayID : " + displayId);
            } else {
                Logger2.i(TAG, "DisplayID : " + displayId + ", State changed to " + waitState);
            }
        } catch (InterruptedException e) {
            // stop waiting when interrupted
        } finally {
            // Clearing the latch lets the next wait create a fresh one.
            synchronized (stateLock) {
                stateLatch = null;
            }
        }
    }

    /**
     * cancel the current drag and drop operation
     */
    public void cancelDrag() {
        if (!dragging) {
            Logger2.i(TAG, "not dragging in DisplayID " + displayId);
            return;
        }

        Logger2.i(TAG, "cancelDrag : in = DisplayID " + displayId);
        // Waits up to 5 seconds for STARTED, so the platform cancel applies to a drag that has
        // already begun.
        waitForState(DragState.STARTED);
        Logger2.i(TAG, "cancelDragAndDrop = DisplayID " + displayId);
        cancelDragAndDrop();
        mainHandler.post(new DragViewTask(this, 3));
    }

    /**
     * @return MotionEvent at the last touch point
     */
    public final MotionEvent obtainTouchEvent(int action) {
        // With mirroring enabled, device id 0 and the injector's last input source are used;
        // otherwise the touchscreen device id and SOURCE_TOUCHSCREEN are used.
        if(systemPropertyWrapper.isMirroringEnabled()) {
            return createMotionEvent(action, 0, inputInjectorManager.getLastInputSource());
        } else {
            return createMotionEvent(action, getTouchScreenDeviceId(), InputDevice.SOURCE_TOUCHSCREEN);
        }
    }

    public final MotionEvent createMotionEvent(int action, int deviceId, int source) {
        PointF touchPoint = inputInjectorManager.getLastTouchPoint();

        // A missing touch point, or one at the origin, falls back to (300, 300); for example, (0,
        // 0) becomes (300, 300), but (0, 45) is kept.
        if (touchPoint == null || (touchPoint.x == 0 && touchPoint.y == 0)) {
            touchPoint = new PointF(300, 300);
        }

        // Down time and event time are both the current uptime, with pressure and size 1, no meta
        // state, precision 1 and no edge flags.
        MotionEvent touchEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                action,
                touchPoint.x,
                touchPoint.y,
                1.0f,
                1.0f,
                0,
                1f, 1f,
                deviceId,
                0);
        touchEvent.setSource(source);

        return touchEvent;
    }

    public void forceDrop() {
        Logger2.i(TAG, "forceDrop : in = ");
        // Injection stays off from here until the early return below, ACTION_DRAG_ENTERED,
        // ACTION_DRAG_ENDED or hide() turns it back on.
        inputInjectorManager.setAllowInject(false);
        // Blocks for up to 5 seconds until the drag reports STARTED, and only then checks the last
        // action.
        waitForState(DragState.STARTED);

        // An UP or POINTER_UP as the last action means the gesture already ended, so there is
        // nothing to drop, and injection is turned back on.
        if (inputInjectorManager.getLastAction() == MotionEvent.ACTION_UP ||
                inputInjectorManager.getLastAction() == MotionEvent.ACTION_POINTER_UP) {
            Logger2.i(TAG, "Dragging is already canceled");
            inputInjectorManager.setAllowInject(true);
            return;
        }
        if (displayId == DEFAULT_DISPLAY_ID) {
            Intent intent = new Intent("ACTION_UPDATE_TOUCHABLE");
            intent.putExtra("touchable", false);
            getContext().sendBroadcast(intent);
        }

        // dropPending is set before the tasks are posted, so onDrag sees it; DragViewTask code 4
        // runs next on the main thread and code 5 runs 20 ms later.
        dropPending = true;
        mainHandler.post(new DragViewTask(this, 4));
        mainHandler.postDelayed(new DragViewTask(this, 5), 20);
        AnalyticsLogger.sendBackgroundEventLog("1021", "1");
    }

    private String dragEventActionToString(int action) {
        // Any action not listed below gives an empty string.
        String actionStr = "";
        switch (action) {
            case DragEvent.ACTION_DRAG_ENDED:
                actionStr = "ACTION_DRAG_ENDED";
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                actionStr = "ACTION_DRAG_EXITED";
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                actionStr = "ACTION_DRAG_ENTERED";
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                actionStr = "ACTION_DRAG_LOCATION";
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                actionStr = "ACTION_DRAG_STARTED";
                break;
            case DragEvent.ACTION_DROP:
                actionStr = "ACTION_DROP";
                break;
        }
        return actionStr;
    }
}
