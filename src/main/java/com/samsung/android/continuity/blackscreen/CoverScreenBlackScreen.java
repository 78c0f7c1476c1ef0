/*
 * Places the black screen on the built-in display whose id is 1. findBuiltInDisplay locates that
 * display, which then serves as the window manager's display, the controller's display and the
 * view factory's context. The content is rotated 180 degrees, both windows get
 * FLAG_TURN_SCREEN_ON, and only a clock and a date are built as sub-views.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public final class CoverScreenBlackScreen extends BlackScreenController {
    public ClockView clockView;
    public DateView dateView;

    /**
     * Returns the first built-in display whose id is 1, or null when none matches.
     */
    public static Display findBuiltInDisplay(Context systemContext) {
        Display[] displays = ((DisplayManager) systemContext.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplays("com.samsung.android.hardware.display.category.BUILTIN");
        for (Display display : displays) {
            if (display.getDisplayId() == 1) {
                return display;
            }
        }
        return null;
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final Class getViewClass() {
        return CoverScreenBlackScreen.class;
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final Display getDisplay() {
        return findBuiltInDisplay(context);
    }

    /**
     * Runs from the superclass constructor and depends only on context, which that constructor
     * sets first. Each call builds a new display context.
     */
    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final WindowManager getWindowManager() {
        return context.createDisplayContext(findBuiltInDisplay(context)).getSystemService(WindowManager.class);
    }

    /**
     * super() runs first, so viewFactory is still null during the superclass constructor.
     * factory.context starts null, so getCoverScreenContext builds and caches a new context rather
     * than returning a cached one.
     */
    public CoverScreenBlackScreen(Context context) {
        super(context);
        CoverScreenViewFactory factory = new CoverScreenViewFactory();
        factory.context = factory.getCoverScreenContext(this.context);
        this.viewFactory = factory;
    }

    @Override
    public void createBlackScreenView() {
        super.createBlackScreenView();
        // Applied on every inflation, so content rebuilt by recreateView stays rotated.
        this.blackScreenLayout.setRotation(180.0f);
    }

    @Override
    public WindowManager.LayoutParams createLayoutParamNonTouchableBG() {
        WindowManager.LayoutParams layoutParamNonTouchableBG = super.createLayoutParamNonTouchableBG();
        layoutParamNonTouchableBG.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        return layoutParamNonTouchableBG;
    }

    @Override
    public WindowManager.LayoutParams createLayoutParamTouchableBG() {
        WindowManager.LayoutParams layoutParamTouchableBG = super.createLayoutParamTouchableBG();
        layoutParamTouchableBG.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        return layoutParamTouchableBG;
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final void createSubViews() {
        this.clockView = this.viewFactory.getClockView(this.blackScreenLayout);
        this.clockView.createView();
        this.dateView = this.viewFactory.getDateView(this.blackScreenLayout);
        this.dateView.createView();
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final void tearDownSubViews() {
        Log.d("x", "tearDownSubViewsScreen() :: CoverScreen");
        try {
            this.clockView.removeView();
            this.dateView.removeView();
        } catch (IllegalArgumentException e) {
            Log.e("x", e.toString());
        }
    }
}
