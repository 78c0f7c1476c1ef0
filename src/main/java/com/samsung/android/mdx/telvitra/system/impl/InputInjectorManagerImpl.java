package com.samsung.android.mdx.telvitra.system.impl;

import graphics.compat.EnumNames;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import app.diagnostics.AnalyticsLogger;

import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import logging.Logger2;

/**
 * Injects motion and key events into a target display on one worker thread, and records the last
 * injected action, source, point and display for callers to read back. While the device is locked,
 * input for displays the holder flags is sent to the default display instead.
 */
public class InputInjectorManagerImpl implements InputInjectorManager {
    private static final String TAG = "InputInjectorManagerImpl";

    /**
     * A single worker thread runs tasks in the order they were submitted, so a DOWN, MOVE, UP
     * sequence is injected in that order.
     */
    private static final int MAX_THREAD = 1;
    private static final String VIRTUAL_KEYBOARD_LABEL = "Samsung Virtual Keyboard";
    private static final int NO_OPENED_VIRTUAL_KEYBOARD = -1;

    Context mContext;
    private DisplayManager mDisplayManager;
    private int mDefaultDisplayID;
    private InputManager mInputManager;
    private InputInjectorListener mInputInjectorListener;

    private PointF mLastTouchPoint;
    private int mLastTargetDisplayId;
    /**
     * -1 means no virtual keyboard is tracked; isVirtualKeyboardMounted compares against this
     * value.
     */
    private int mOpenedVirtualKeyboardId = NO_OPENED_VIRTUAL_KEYBOARD;
    private int mLastInputSource = 0;
    /**
     * -1 means nothing has been injected yet, so the first event is never dropped by the
     * repeated-UP checks.
     */
    private int mLastAction = -1;
    private boolean mIsDeviceLocked;
    private boolean mIsRedirectedMDInputMode = false;

    private ThreadPoolExecutor mThreadPool;
    boolean mAllowInject = true;
    private boolean mIsDragging = false;
    private boolean mHasDnDViewFocus = false;
    private boolean mIsDropEventFiltered = false;

    public InputInjectorManagerImpl(Context context) {
        mContext = context;
        mInputManager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        mThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(MAX_THREAD);

        mDefaultDisplayID = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getDisplayId();

        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        AnalyticsLogger.sendEventLog("3001");
    }

    @Override
    public void inject(InputEvent event, int syncMode, int targetDisplayId, boolean isInputFromFlowManager) {
        // Redirection is decided on the calling thread before the task is queued, so
        // onInputRedirected runs synchronously. Once unlocked, the next inject clears redirect
        // mode.
        if (mIsDeviceLocked) {
            if (InputInjectorHolder.isInputRedirectionToMDNeeded(targetDisplayId)) {
                targetDisplayId = mDefaultDisplayID;
                mIsRedirectedMDInputMode = true;
                if (mInputInjectorListener != null) {
                    mInputInjectorListener.onInputRedirected();
                }
                Logger2.i(TAG, "redirect input to default display because device is locked.");
            }
        } else {
            mIsRedirectedMDInputMode = false;
        }

        // The lambda needs an effectively final copy because targetDisplayId may be reassigned
        // above.
        int finalTargetDisplayId = targetDisplayId;
        Runnable task = () -> {
            if (event instanceof MotionEvent) {
                MotionEvent motionEvent = (MotionEvent) event;

                // These coordinates are read before changeMotionEventSource may return a new
                // event, and the bounds check below uses them.
                float x = motionEvent.getX();
                float y = motionEvent.getY();

                motionEvent = changeMotionEventSource(finalTargetDisplayId, motionEvent, isInputFromFlowManager);

                Point size = new Point();
                Display display = mDisplayManager.getDisplay(finalTargetDisplayId);
                display.getRealSize(size);
                int maxX = size.x;
                int maxY = size.y;

                // Pull points that fall outside the display back inside its bounds
                if (maxX > 0 && maxY > 0) {
                    if (x <= 0 || x > maxX || y <= 0 || y > maxY) {
                        // A point at exactly (0,0) is dropped rather than moved into the display.
                        if (x == 0 && y == 0) {
                            Logger2.i(TAG, "inject = skip : " + motionEvent.getAction() +
                                    ", displayId : " + finalTargetDisplayId + ", because zero point");
                            return;
                        }

                        // Points beyond an edge are moved 50 px inside it. For example, on a 1080
                        // px wide display, x = 1200 becomes 1030 and x = -4 becomes 50.
                        if (x < 0) {
                            motionEvent.setLocation(50, motionEvent.getY());
                        } else if (x > maxX) {
                            motionEvent.setLocation(maxX - 50, motionEvent.getY());
                        }

                        // A negative y moves to 20 px below the status bar. A y past the bottom
                        // moves to 20 px above the navigation bar, so with a height of 2400 and a
                        // 144 px bar it becomes 2236.
                        if (y < 0) {
                            motionEvent.setLocation(motionEvent.getX(), getStatusBarHeight() + 20);
                        } else if (y > size.y) {
                            motionEvent.setLocation(motionEvent.getX(), size.y - getNavigationBarHeight() - 20);
                        }
                    }
                }

                // mLastAction changes only when an event is injected. After an UP, further MOVEs
                // and UPs are dropped until some other action is injected.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (mLastAction == MotionEvent.ACTION_UP) {
                        Logger2.i(TAG, "inject = skip : " + motionEvent.getAction() +
                                ", displayId : " + finalTargetDisplayId + ", because last action is ACTION_UP");
                        return;
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mLastAction == MotionEvent.ACTION_UP) {
                        Logger2.i(TAG, "inject = skip : " + motionEvent.getAction() +
                                ", displayId : " + finalTargetDisplayId + ", because last action is ACTION_UP");
                        return;
                    }

                    // MOVE events go through the first branch and never reach an mAllowInject
                    // check.
                    if (!mAllowInject) {
                        Logger2.i(TAG, "inject = disallowed : " + motionEvent.getAction() +
                                ", displayId : " + finalTargetDisplayId);
                        return;
                    }

                    // During a drag where the drop view has focus, the UP is withheld. The flag
                    // and point are kept for getDropEventFiltered and getLastTouchPoint.
                    // mLastAction stays unchanged, so a later UP is not treated as a repeat.
                    if (mIsDragging && mHasDnDViewFocus) {
                        Logger2.i(TAG, "inject = DragAndDropView has focus : " + motionEvent.getAction() +
                                ", displayId : " + finalTargetDisplayId);
                        mIsDropEventFiltered = true;
                        mLastTouchPoint = new PointF(motionEvent.getX(), motionEvent.getY());
                        return;
                    }
                } else if (!mAllowInject) {
                    Logger2.i(TAG, "inject = disallowed : " + motionEvent.getAction() +
                            ", displayId : " + finalTargetDisplayId);
                    return;
                }

                InputInjectorHolder.getProperInputInjector(mContext, finalTargetDisplayId)
                        .injectMotionEvent(motionEvent, syncMode, finalTargetDisplayId);

                // Skipped events return before this point and leave the previous values in place.
                mLastAction = motionEvent.getAction();
                mLastInputSource = motionEvent.getSource();
                mLastTouchPoint = new PointF(motionEvent.getX(), motionEvent.getY());
            } else if (event instanceof KeyEvent) {
                InputInjectorHolder.getProperInputInjector(mContext, finalTargetDisplayId)
                        .injectKeyEvent((KeyEvent) event, syncMode, finalTargetDisplayId);
            }

            // Reached for every key event and for injected motion events, but not for motion
            // events dropped above.
            mLastTargetDisplayId = finalTargetDisplayId;
        };

        mThreadPool.submit(task);
    }

    @Override
    public void checkIfOtherVirtualKeyboardAttached() {
        String[] virtualInputDevices = {
                "MultiControl Keyboard",
                "SamsungFlow keyboard",
                VIRTUAL_KEYBOARD_LABEL};

        try {
            int[] InputDeviceIds = mInputManager.getInputDeviceIds();

            for (int id : InputDeviceIds) {
                for (String s : virtualInputDevices) {
                    if (s.equals(mInputManager.getInputDevice(id).getName())) {
                        mOpenedVirtualKeyboardId = id;
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public boolean getDropEventFiltered() {
        return mIsDropEventFiltered;
    }

    @Override
    public int getLastAction() {
        return mLastAction;
    }

    @Override
    public int getLastInputSource() {
        return mLastInputSource;
    }

    @Override
    public int getLastTargetDisplayId() {
        return mLastTargetDisplayId;
    }

    @Override
    public PointF getLastTouchPoint() {
        return mLastTouchPoint;
    }

    @Override
    public boolean isRedirectedInputMode() {
        return mIsRedirectedMDInputMode;
    }

    @Override
    public boolean isVirtualKeyboardMounted() {
        return mOpenedVirtualKeyboardId != NO_OPENED_VIRTUAL_KEYBOARD;
    }

    @Override
    public void registerInputListener(InputInjectorListener l) {
        mInputInjectorListener = l;
    }

    @Override
    public void setAllowInject(boolean allow) {
        mAllowInject = allow;
    }

    @Override
    public void setDragAndDropStatus(boolean isDragging, boolean hasDnDViewFocus) {
        mIsDragging = isDragging;
        mHasDnDViewFocus = hasDnDViewFocus;
        if (!mIsDragging) {
            mIsDropEventFiltered = false;
        }
    }

    @Override
    public void setIsDeviceLocked(boolean isDeviceLocked) {
        EnumNames.logBoolean("setIsDeviceLocked : in = ", TAG, isDeviceLocked);
        mIsDeviceLocked = isDeviceLocked;
    }

    @Override
    public void setIsScreenReaderEnabled(boolean isScreenReaderEnabled) {
        Logger2.i(TAG, "setIsScreenReaderEnabled : in = " + isScreenReaderEnabled);
        InputInjectorHolder.setIsScreenReaderEnabled(isScreenReaderEnabled);
    }

    @Override
    public void setRedirectedInputMode(boolean enableRedirectMode) {
        mIsRedirectedMDInputMode = enableRedirectMode;
    }

    @Override
    public void startInject() {
        // Unregistering first keeps repeated calls from leaving the listener registered twice.
        // Callbacks run on the main looper.
        try {
            mInputManager.unregisterInputDeviceListener(mInputDeviceListener);
            mInputManager.registerInputDeviceListener(mInputDeviceListener, new Handler(Looper.getMainLooper()));
        } catch (Exception e) {
            Logger2.e(TAG, "startInject: Can't open VirtualKeyboard = " + mOpenedVirtualKeyboardId +
                    " / e = " + e.getMessage());
        }
    }

    @Override
    public void stopInject() {
        // With no keyboard tracked, this returns without unregistering the device listener.
        if (mOpenedVirtualKeyboardId != NO_OPENED_VIRTUAL_KEYBOARD) {
            try {
                mInputManager.unregisterInputDeviceListener(mInputDeviceListener);
                mOpenedVirtualKeyboardId = NO_OPENED_VIRTUAL_KEYBOARD;
                Logger2.i(TAG, "stopInject: Close VirtualKeyboard");
            } catch (Exception e) {
                Logger2.e(TAG, "stopInject: Can't close VirtualKeyboard");
            }
        }
    }

    @Override
    public void unregisterInputListener() {
        mInputInjectorListener = null;
    }

    /**
     * Only mouse events from the flow manager are rebuilt. Each pointer becomes a finger with
     * pressure 0.5, the source becomes touchscreen, and the display is the target. All other
     * events come back as the same instance.
     */
    private MotionEvent changeMotionEventSource(int targetDisplayId,
                                                MotionEvent motionEvent,
                                                boolean isInputFromFlowManager) {
        if (!isInputFromFlowManager) {
            return motionEvent;
        }
        int inputDeviceSource = motionEvent.getSource();
        if (inputDeviceSource == InputDevice.SOURCE_MOUSE
                || inputDeviceSource == InputDevice.SOURCE_MOUSE_RELATIVE) {
            Logger2.d(TAG, "VD or MD run game app and change mouse input to finger type");
            int pointerCount = motionEvent.getPointerCount();

            MotionEvent.PointerProperties[] pointerProperties = new MotionEvent.PointerProperties[pointerCount];
            MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[pointerCount];

            for (int i = 0; i < pointerCount; i++) {
                pointerProperties[i] = new MotionEvent.PointerProperties();
                motionEvent.getPointerProperties(i, pointerProperties[i]);
                pointerProperties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;

                pointerCoords[i] = new MotionEvent.PointerCoords();
                motionEvent.getPointerCoords(i, pointerCoords[i]);
                pointerCoords[i].pressure = 0.5f;
            }
            return MotionEvent.semObtain(
                    motionEvent.getDownTime(),
                    motionEvent.getEventTime(),
                    motionEvent.getAction(),
                    motionEvent.getPointerCount(),
                    pointerProperties,
                    pointerCoords,
                    motionEvent.getMetaState(),
                    motionEvent.getButtonState(),
                    targetDisplayId,
                    motionEvent.getX(),
                    motionEvent.getY(),
                    motionEvent.getDeviceId(),
                    motionEvent.getEdgeFlags(),
                    InputDevice.SOURCE_TOUCHSCREEN,
                    motionEvent.getFlags());
        }

        return motionEvent;
    }

    /**
     * Returns the first device named VIRTUAL_KEYBOARD_LABEL, or -1 if there is none. The other
     * names in checkIfOtherVirtualKeyboardAttached are not matched here.
     */
    private static int getEnabledVirtualInputDeviceId() {
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && VIRTUAL_KEYBOARD_LABEL.equals(device.getName())) {
                return id;
            }
        }
        return -1;
    }

    /**
     * Returns 0 when the resource is not found, so clamping then lands 20 px from the bottom edge.
     */
    private int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        int resourceId = mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            navigationBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        } else {
            Logger2.e(TAG, "getNavigationBarHeight is zero");
        }

        return navigationBarHeight;
    }

    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        } else {
            Logger2.e(TAG, "getStatusBarHeight is zero");
        }

        return statusBarHeight;
    }

    private InputManager.InputDeviceListener mInputDeviceListener = new InputManager.InputDeviceListener() {
        @Override
        public void onInputDeviceAdded(int deviceId) {
            // On add, only the device carrying VIRTUAL_KEYBOARD_LABEL is tracked.
            if (deviceId == getEnabledVirtualInputDeviceId()) {
                Logger2.i(TAG, "onInputDeviceAdded : " + deviceId + ":Mdx virtual keyboard has been added.");
                mOpenedVirtualKeyboardId = deviceId;
            }
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            // Do nothing
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            // Removal clears tracking only for the id currently tracked, whichever name it came
            // from.
            if (deviceId == mOpenedVirtualKeyboardId) {
                Logger2.i(TAG, "onInputDeviceRemoved : " + deviceId + ":Mdx virtual keyboard has been removed.");
                mOpenedVirtualKeyboardId = NO_OPENED_VIRTUAL_KEYBOARD;
            }
        }
    };
}
