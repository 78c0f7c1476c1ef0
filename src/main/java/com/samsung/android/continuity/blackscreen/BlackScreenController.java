/*
 * Shows a full-screen black cover on one display as two overlay windows, and takes it down again.
 * Subclasses supply the display, window manager, view factory and sub-views. The constructor
 * resolves the window manager and display, sizes the swipe range from the smaller screen side, and
 * wires the swipe detector and burn-in timer back to this object. addBlackScreenViews inflates the
 * view tree, then showBlackScreen adds a non-touchable background window and a touchable window
 * that holds the content layout. Touch, drag, key and configuration callbacks change alpha or
 * touchability or rebuild the content, and hide and removeBlackScreen remove both windows.
 */
package com.samsung.android.continuity.blackscreen;

import compat.ApiCompat;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.view.SemWindowManager;

import actions.ScreenActionConsumer;
import blackscreen.controller.ScreenActionListener;
import app.security.ValueExtractor;

import java.util.Optional;

public abstract class BlackScreenController implements BlackScreenStateListener, View.OnDragListener,
        View.OnTouchListener, SwipeGestureListener, BlackScreenObserver {
    public static final int DEFAULT_FLAG = 0;
    public final Context context;
    public final WindowManager windowManager;
    public final BurnInTimer burnInProtector;
    public BlackScreenLayout blackScreenLayout;
    public BlackScreenEventListener eventListener;
    /**
     * Smaller screen side in dp. onSwiping divides the swipe distance by it, so a swipe of this
     * length fades the content to alpha 0.
     */
    public final float maxSwipeDistance;
    public BlackScreenBackgroundLayout touchableBackground;
    public BlackScreenBackgroundLayout nonTouchableBackground;
    public final SwipeGestureDetector swipeDetector = new SwipeGestureDetector();
    public final GestureDetector gestureDetector;
    /**
     * Set by the subclass constructor only after this constructor returns, so nothing run during
     * construction may use it.
     */
    public BlackScreenViewFactory viewFactory;
    public String text;
    public Drawable icon;
    public TextView titleView;
    public ImageView logoIconView;
    /**
     * Only when true does onSwiping also fade the non-touchable background.
     */
    public boolean fadeBackground = false;
    /**
     * Last alpha set through setContentViewAlpha. onSwiping changes the layout's alpha without
     * updating this, so snap-back and recreateView restore this value.
     */
    public float contentAlpha = 1.0f;
    /**
     * Orientation the content was last built for, compared by onConfigurationChanged and
     * showBlackScreen.
     */
    public int lastOrientation = -1;

    public abstract Class getViewClass();

    public abstract Display getDisplay();

    public abstract WindowManager getWindowManager();

    /**
     * context is assigned first, and windowManager before getDisplay, because the subclass
     * overrides run here before subclass fields exist and may read either;
     * MainScreenBlackScreen.getDisplay reads windowManager.
     */
    public BlackScreenController(Context context) {
        this.context = context;
        this.windowManager = getWindowManager();
        Display primaryDisplay = getDisplay();
        // A null display falls back to empty metrics instead of failing.
        DisplayMetrics displayMetrics = (DisplayMetrics) Optional.ofNullable(primaryDisplay)
                .map(new ValueExtractor(1))
                .orElse(new DisplayMetrics());
        int smallerDimenPixel = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        // Converts pixels to dp: a 1080 x 2340 display at 480 dpi gives 1080 / (480 / 160) = 360
        // dp.
        float smallerDimenDp = smallerDimenPixel / (displayMetrics.densityDpi / 160f);
        Log.i("v", "add black screen view : " + displayMetrics.heightPixels + " : " + displayMetrics.widthPixels + " : " + displayMetrics.densityDpi + " : " + smallerDimenDp);
        this.maxSwipeDistance = smallerDimenDp;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        this.swipeDetector.setGestureListener(this);
        this.burnInProtector = new BurnInTimer(context, new BlackScreenTimerCallback(this));
    }

    /**
     * Inflates a fresh content layout and reapplies any stored text and icon, since setText and
     * setIcon may have run before the views existed or before a rebuild. viewFactory must already
     * be set.
     */
    public void createBlackScreenView() {
        this.blackScreenLayout = viewFactory.getBlackScreenLayout();
        this.titleView = viewFactory.getTitleView(blackScreenLayout);
        if (!TextUtils.isEmpty(this.text)) {
            titleView.setText(this.text);
        }

        this.logoIconView = viewFactory.getLogoIconView(blackScreenLayout);
        Drawable drawable = icon;
        if (drawable != null) {
            logoIconView.setImageDrawable(drawable);
        }

        this.blackScreenLayout.setOnDragListener(this);
        this.blackScreenLayout.setOnConfigurationChangedEventListener(this);
        this.blackScreenLayout.setOnGenericMotionListener(this.genericMotionListener);
    }

    /**
     * Builds the params shared by both windows; -1 for width or height means MATCH_PARENT.
     * Subclasses override this to add flags, and both background builders go through it, so the
     * flags reach both windows.
     */
    public WindowManager.LayoutParams createLayoutParam(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                2407,
                ViewUtils.getLayoutParamsFlags() | 0x10000000,
                -2);
        if (ViewUtils.getBuildSDKVersion() >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        params.semAddExtensionFlags(65536);
        params.semAddExtensionFlags(Integer.MIN_VALUE);
        params.semAddExtensionFlags(131072);
        params.setTitle(context.getPackageName() + "/" + getViewClass().getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ApiCompat.adjustLayoutParams(params);
        }
        return params;
    }

    public WindowManager.LayoutParams createLayoutParamNonTouchableBG() {
        WindowManager.LayoutParams params = createLayoutParam(-1, -1);
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return params;
    }

    /**
     * Reads the real display size on every call, so after rotation recreateView gets the new
     * dimensions. The window is smaller than the display by the margin in each dimension: 1080 x
     * 2340 with a 48 px margin gives 1032 x 2292.
     */
    public WindowManager.LayoutParams createLayoutParamTouchableBG() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getDisplay().getRealMetrics(displayMetrics);
        int margin = (int) viewFactory.getGestureMargin(this.context);
        return createLayoutParam(displayMetrics.widthPixels - margin, displayMetrics.heightPixels - margin);
    }

    /**
     * Removes the windows before reporting onHide. A set listener must also be a
     * ScreenActionListener, or the cast throws ClassCastException.
     */
    public final void hide() {
        Log.d("v", "hide()");
        removeBlackScreen();
        BlackScreenEventListener blackScreenEventListener = this.eventListener;
        if (blackScreenEventListener != null) {
            ((ScreenActionListener) blackScreenEventListener).onHide();
        }
    }

    public final void hide2() {
        hide();
    }

    /**
     * Builds the view tree without adding any window. showBlackScreen and isShown depend on the
     * fields set here, so this must run first. The touchable background gets colour 0, which is
     * fully transparent, and it receives touch and key events.
     */
    public final void addBlackScreenViews() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1);
        createBlackScreenView();

        this.nonTouchableBackground = viewFactory.getNonTouchableBlackScreenBackgroundLayout();

        this.touchableBackground = viewFactory.getTouchableBlackScreenBackgroundLayout();
        this.touchableBackground.setBackgroundColor(0);
        this.touchableBackground.setOnTouchListener(this);
        this.touchableBackground.setOnDispatchKeyEventListener(this);
        this.touchableBackground.addView(blackScreenLayout, params);
    }

    /**
     * Sub-views are torn down before the old layout is detached, and the new layout and sub-views
     * are built before it is attached again. The window is then resized and the stored
     * contentAlpha is applied to the new layout.
     */
    public final void recreateView() {
        Log.d("v", "recreateView()");
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1);
        tearDownSubViews();
        touchableBackground.invalidate();
        touchableBackground.removeView(blackScreenLayout);
        createBlackScreenView();
        createSubViews();
        touchableBackground.addView(blackScreenLayout, params);
        windowManager.updateViewLayout(touchableBackground, createLayoutParamTouchableBG());
        setContentViewAlpha(contentAlpha);
    }

    /**
     * Keeps contentAlpha in step with the layout's actual alpha.
     */
    public final void setContentViewAlpha(float alpha) {
        Log.d("v", "setContentViewAlpha() : " + alpha);
        blackScreenLayout.setAlpha(alpha);
        contentAlpha = alpha;
    }

    public final void setContentViewAlpha2(float alpha) {
        setContentViewAlpha(alpha);
    }

    public abstract void createSubViews();

    public abstract void tearDownSubViews();

    /**
     * Stores the text so a later inflation reapplies it, and updates the live view only when one
     * exists.
     */
    public void setText(String text) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(text);
        }
        this.text = text;
    }

    public void setIcon(Drawable icon) {
        ImageView imageView = this.logoIconView;
        if (imageView != null) {
            imageView.setImageDrawable(icon);
        }
        this.icon = icon;
    }

    /**
     * Requires addBlackScreenViews to have run. Returns true only while the content layout is
     * attached and visible.
     */
    public boolean isShown() {
        return blackScreenLayout.isShown();
    }

    /**
     * Restores full opacity and restarts the burn-in countdown from 15000.
     */
    @Override
    public void onActionCanceled() {
        setContentViewAlpha(1.0f);
        this.burnInProtector.stopBurnInTimer();
        this.burnInProtector.startBurnInTimer(15000L);
    }

    /**
     * Only a change of orientation rebuilds the content; other configuration changes are ignored.
     * lastOrientation is updated first, so a repeated callback with the same orientation does not
     * rebuild again.
     */
    public void onConfigurationChanged(Configuration configuration) {
        Log.i("v", "onConfigurationChanged: in");
        if (lastOrientation != configuration.orientation) {
            lastOrientation = configuration.orientation;
            recreateView();
        }
    }

    /**
     * The event reaches the ScreenActionConsumer only if both predicates accept it; otherwise it
     * is only logged.
     */
    public void onDispatchKeyEvent(KeyEvent event) {
        Log.i("v", "dispatchKeyEvent : " + event.getKeyCode() + " action : " + event.getAction());
        Optional.of(event)
                .filter(new FilterPredicate(0))
                .filter(new FilterPredicate(1))
                .ifPresent(new ScreenActionConsumer(this, 3));
    }

    /**
     * 1 and 4 are DragEvent.ACTION_DRAG_STARTED and ACTION_DRAG_ENDED. During a drag the touchable
     * window is made non-touchable, so touches pass through it. Returning true on start keeps this
     * listener receiving that drag's later events.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        Log.d("v", "onDrag : " + event.toString());
        int action = event.getAction();
        if (action != 1) {
            if (action != 4) {
                return false;
            }
            setTouchable(true);
            return false;
        }
        setTouchable(false);
        return true;
    }

    /**
     * The outcome depends on the spans. If either span is beyond 250 (300, 10), the screen hides.
     * If both are under 5 (3, 2), it counts as a tap that resets opacity and the timer. Anything
     * between (100, 20) snaps back, which restores the background and reapplies contentAlpha over
     * the alpha set by onSwiping. The timer then restarts only if the content is not hidden.
     */
    public void onSwipeUp(float baseX, float xAxis, float yAxis) {
        Log.d("v", "onSwipeUp() : " + xAxis + ", " + yAxis);
        if (xAxis > 250.0f || yAxis > 250.0f) {
            hide();
            return;
        }
        if (xAxis < 5.0f && yAxis < 5.0f) {
            setContentViewAlpha(1.0f);
            burnInProtector.stopBurnInTimer();
            burnInProtector.startBurnInTimer(15000L);
            return;
        }
        this.nonTouchableBackground.setAlpha(1.0f);
        setContentViewAlpha(this.contentAlpha);
        if (this.contentAlpha != 0.0f) {
            burnInProtector.stopBurnInTimer();
            burnInProtector.startBurnInTimer(15000L);
        }
    }

    /**
     * Fades in proportion to distance: with maxSwipeDistance 360, a deltaY2 of 90 gives 1 - 90 /
     * 360 = 0.75. The background fades only when fadeBackground is set and it is not already at 0.
     * The content fades only when contentAlpha is not 0.
     */
    public void onSwiping(float deltaY2, float baseX, float baseY) {
        float swipeProgress = 1.0f - (deltaY2 / this.maxSwipeDistance);
        if (this.fadeBackground && this.nonTouchableBackground.getAlpha() != 0.0f) {
            this.nonTouchableBackground.setAlpha(swipeProgress);
        }
        if (this.contentAlpha != 0.0f) {
            blackScreenLayout.setAlpha(swipeProgress);
        }
    }

    /**
     * The swipe detector calls back onSwiping and onSwipeUp. The plain gesture detector's result
     * is what the view reports as handled.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("v", "onTouch() : " + event.toString());
        this.swipeDetector.onTouchEvent(event);
        return this.gestureDetector.onTouchEvent(event);
    }

    /**
     * Field initializers run before the constructor body, so this exists before
     * createBlackScreenView attaches it.
     */
    public final GenericMotionListener genericMotionListener = new GenericMotionListener(this);

    /**
     * Does nothing when not shown. Sub-views are torn down first, the burn-in timer is stopped and
     * disabled, and the power-key request made by showBlackScreen is released before both windows
     * are removed. A caught exception is logged and ends the method, skipping any steps after the
     * one that failed.
     */
    public void removeBlackScreen() {
        ViewManager manager = this.windowManager;
        BurnInTimer burnInProtector = this.burnInProtector;
        Log.i("v", "removeBlackScreen()");
        if (!isShown()) {
            return;
        }
        tearDownSubViews();
        try {
            burnInProtector.stopBurnInTimer();
            burnInProtector.setBurnInTimerEnabled(false);
            SemWindowManager.getInstance().requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, new ComponentName(context, getViewClass()), false);
            manager.removeView(this.touchableBackground);
            manager.removeView(this.nonTouchableBackground);
        } catch (SecurityException e) {
            Log.i("v", "remove screen failed SecurityException: " + e.toString());
        } catch (IllegalArgumentException e) {
            Log.i("v", "remove screen failed IllegalArgumentException: " + e.toString());
        }
    }

    public void setBlackScreenEventListener(BlackScreenEventListener eventListener2) {
        this.eventListener = eventListener2;
    }

    /**
     * Does nothing when not shown, since updateViewLayout needs an attached view. Only
     * FLAG_NOT_TOUCHABLE changes on the live params; all other flags stay as they are.
     */
    public void setTouchable(boolean isTouchable) {
        Log.d("v", "setTouchable() : " + isTouchable);
        if (!isShown()) {
            return;
        }

        WindowManager.LayoutParams params =
                (WindowManager.LayoutParams) this.touchableBackground.getLayoutParams();

        if (isTouchable) {
            params.flags = params.flags & (~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        // Applies the changed flag to the window that is already on screen.
        this.windowManager.updateViewLayout(touchableBackground, params);
    }

    /**
     * Builds and adds windows only when the content is not visible, so a repeated call only logs.
     * Sub-views are created before the windows are added, and the burn-in timer starts at 60000
     * rather than the 15000 used after interactions. Either caught exception is logged and skips
     * the rest of the try block.
     */
    public void showBlackScreen() {
        ViewManager manager = this.windowManager;
        BurnInTimer burnInProtector = this.burnInProtector;
        if (!isShown()) {
            Log.i("v", "showBlackScreen(), create new black screen");
            createSubViews();
            try {
                SemWindowManager.getInstance().requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, new ComponentName(context, getViewClass()), true);
                burnInProtector.setBurnInTimerEnabled(true);
                burnInProtector.startBurnInTimer(60000L);
                manager.addView(nonTouchableBackground, createLayoutParamNonTouchableBG());
                manager.addView(touchableBackground, createLayoutParamTouchableBG());
                nonTouchableBackground.setAlpha(1.0f);
                setContentViewAlpha(1.0f);
            } catch (SecurityException e) {
                Log.e("v", "SecurityException showBlackScreen()");
            } catch (IllegalStateException e2) {
                Log.e("v", "IllegalStateException showBlackScreen()");
            }
            // lastOrientation starts at -1, so the first show always rebuilds the view once. The
            // rebuild is skipped when the touchable window was not added.
            int orientation = context.getResources().getConfiguration().orientation;
            if (orientation != lastOrientation && touchableBackground.getParent() != null) {
                lastOrientation = orientation;
                recreateView();
                return;
            }
            return;
        }
        Log.i("v", "showBlackScreen(), already created");
    }
}
