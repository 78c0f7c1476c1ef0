/*
 * Places the black screen on the default display through the context's window service and builds
 * clock, date, battery, media and notification views. The event listener goes to the media and
 * notification views when they are built and again whenever it changes. The latest notification
 * map is kept so that a rebuilt notification view shows it at once. Both windows get an extra
 * private flag through createLayoutParam.
 */
package com.samsung.android.continuity.blackscreen;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.concurrent.ConcurrentHashMap;

public final class MainScreenBlackScreen extends BlackScreenController {
    /**
     * Latest map from updateNotifications. While it is still null, createSubViews leaves the
     * notification view as inflated.
     */
    public ConcurrentHashMap<String, StatusBarNotification> notifications;
    public ClockView clockView;
    public DateView dateView;
    public BatteryView batteryView;
    public MediaView mediaView;
    public NotificationView notificationView;

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final Class getViewClass() {
        return MainScreenBlackScreen.class;
    }

    /**
     * Runs inside the superclass constructor, which sets windowManager just before calling this.
     */
    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final Display getDisplay() {
        return windowManager.getDefaultDisplay();
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final WindowManager getWindowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * super() runs first, so viewFactory is still null during the superclass constructor. Because
     * factory.context starts null, getWindowContext builds and caches a context on Android R and
     * later.
     */
    public MainScreenBlackScreen(Context context) {
        super(context);
        MainScreenViewFactory factory = new MainScreenViewFactory();
        factory.context = factory.getWindowContext(this.context);
        this.viewFactory = factory;
    }

    @Override
    public void createBlackScreenView() {
        super.createBlackScreenView();
        viewFactory.getGuideContainer(blackScreenLayout);
    }

    /**
     * Both background builders go through this method, so the private flag is set on both windows.
     */
    @Override
    public WindowManager.LayoutParams createLayoutParam(int width, int height) {
        WindowManager.LayoutParams layoutParam = super.createLayoutParam(width, height);
        layoutParam.semAddPrivateFlags(1048576);
        return layoutParam;
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final void createSubViews() {
        clockView = viewFactory.getClockView(blackScreenLayout);
        clockView.createView();
        dateView = viewFactory.getDateView(blackScreenLayout);
        dateView.createView();
        batteryView = viewFactory.getBatteryView(blackScreenLayout);
        batteryView.createView();
        mediaView = viewFactory.getMediaView(blackScreenLayout);
        mediaView.createView();
        mediaView.listener = eventListener;
        notificationView = viewFactory.getNotificationView(blackScreenLayout);
        notificationView.listener = eventListener;
        if (notifications != null) {
            notificationView.updateView(notifications);
        }
    }

    @Override // com.samsung.android.continuity.blackscreen.BlackScreenController
    public final void tearDownSubViews() {
        Log.d("z", "tearDownSubViewsScreen() :: MainScreen");
        try {
            clockView.removeView();
            dateView.removeView();
            batteryView.removeView();
            mediaView.removeView();
        } catch (IllegalArgumentException e) {
            Log.e("z", e.toString());
        }
    }

    /**
     * Also updates views that are already built; views built later get the listener from
     * createSubViews.
     */
    public void setBlackScreenEventListener(BlackScreenEventListener eventListener) {
        super.setBlackScreenEventListener(eventListener);
        if (mediaView != null) {
            mediaView.listener = eventListener;
        }
        if (notificationView != null) {
            notificationView.listener = eventListener;
        }
    }

    /**
     * Stores the map even when no view exists yet, so the next createSubViews applies it.
     */
    public void updateNotifications(ConcurrentHashMap<String, StatusBarNotification> notifications) {
        this.notifications = notifications;
        if (notificationView != null) {
            notificationView.updateView(notifications);
        }
    }
}
