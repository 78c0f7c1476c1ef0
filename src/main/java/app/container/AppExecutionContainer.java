/*
 * Wraps one app running on a virtual display. It creates the display through the remote app mode
 * manager, stores the display's size, density, surface and task id, and relays launch, task
 * transfer, drag and focus calls to that manager and to a per-display drag view. Focus is tracked
 * in unfocusedSince, which holds Long.MAX_VALUE while the container is focused and otherwise holds
 * the time it first lost focus. Turning the display on or off runs as tasks on a one-thread
 * executor, while showing or hiding a toast is posted to the main handler and the caller waits up
 * to one second. create must run before the drag and manager calls, because it sets appModeManager
 * and dragView.
 */
package app.container;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Display;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.Surface;
import android.widget.Toast;

import com.samsung.android.mdx.semremoteappmodemanagerlib.IRemoteAppModeManager;
import com.samsung.android.mdx.telvitra.interactor.dragdrop.DragAndDropView;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.view.PausedDisplayDimmingView;
import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;
import com.samsung.android.mdx.telvitra.system.arch.SystemPropertyWrapper;

import app.analytics.AppInfoRegistry;
import app.display.ResizeUtil;
import drag.DragAndDropProvider;
import drag.DragCallback;
import logging.Logger2;
import app.display.TurnOffReason;
import model.CloseReason;
import app.tasks.HideToastTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppExecutionContainer implements Parcelable {
    /**
     * Serves as both core and maximum thread count for the executor built in
     * ensureExecutorRunning, so turn-on and turn-off tasks run one at a time in submission order.
     */
    public static final int poolSize = 1;
    public static final TimeUnit timeUnit = TimeUnit.SECONDS;
    public static final Parcelable.Creator<AppExecutionContainer> CREATOR = new AppExecutionContainerCreator();
    /**
     * For packages in this list, close calls forceStopPackage (protocol 3 or later) instead of
     * removing the task, and a move to another display adds a two-second wait.
     */
    public static final ArrayList<String> forceStopPackages = new ArrayList<>(Collections.singletonList("com.gameloft.android.ANMP.GloftA9HM"));
    public IRemoteAppModeManager appModeManager;
    public boolean backgroundLaunched;
    /**
     * Holds the last non-null surface passed to setSurface; turnOn(String) reuses it, so a display
     * can be turned back on after its current surface was cleared.
     */
    public Surface cachedSurface;
    public CloseReason closedReason;
    public String containerId;
    public Context context;
    /**
     * setTaskId fills this only while it holds -1, so later task id changes keep the first
     * timestamp.
     */
    public long taskCreatedTime;
    public int density;
    public boolean dimmingActive;
    public PausedDisplayDimmingView dimmingView;
    public DragAndDropView dragView;
    public ThreadPoolExecutor executor;
    public long focusTime;
    public int height;
    public Intent interceptedIntent;
    public boolean interceptedForeground;
    public Bundle interceptedOptions;
    public long interceptTime;
    public long lastEventTime;
    public long lastBackKeyTime;
    public boolean keepOnScreen;
    public Handler mainHandler;
    public String packageName;
    /**
     * Holds 1 when the display is resizable and 0 otherwise; it is refreshed by getResizeMode and
     * written to the parcel.
     */
    public int resizeMode;
    public Toast toast;
    public int taskId;
    public LinkedBlockingQueue<Runnable> taskQueue;
    public int displayId;
    public Surface surface;
    public long unfocusedSince;
    public int width;

    @Override
    public int describeContents() {
        return 0;
    }

    public final CloseReason getClosedReason() {
        return closedReason;
    }

    public final int getDisplayId() {
        return displayId;
    }

    public final String getId() {
        return containerId;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final DimmingMode getResizeMode() {
        // The value is recomputed on every call rather than cached, so the parcelled resizeMode
        // reflects the last time this getter ran.
        resizeMode = ResizeUtil.isResizable(context, displayId) ? 1 : 0;
        return resizeMode == 1 ? DimmingMode.Dynamic : DimmingMode.None;
    }

    public final int getTaskId() {
        return taskId;
    }

    public final void hideToast() {
        // The latch is handed to HideToastTask and the caller waits at most one second for it; the
        // result of await is ignored, so a timeout is not reported.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Logger2.i("AAOW_AppExecutionContainer", "\t --- Dimming : hideToast : " + containerId);
        HideToastTask hideToastTask = new HideToastTask(5, this, countDownLatch);
        this.mainHandler.post(hideToastTask);
        try {
            countDownLatch.await(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void launch() {
        backgroundLaunched = false;
        // When the intercepted options ask for a remote animation they are dropped and null is
        // passed; otherwise they go through unchanged.
        if (ActivityAnimationUtils.isAnimationTypeRemote(interceptedOptions)) {
            appModeManager.launchApplication(context, displayId, packageName, interceptedIntent, null);
        } else {
            appModeManager.launchApplication(context, displayId, packageName, interceptedIntent, interceptedOptions);
        }
    }

    public final void notifyInput(InputEvent inputEvent) {
        if (inputEvent instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) inputEvent;
            // Back key released
            if (keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
                // The time is stored in wall-clock milliseconds, the same clock as the other
                // timestamps in this class.
                lastBackKeyTime = System.currentTimeMillis();
            }
        }
    }

    public final void registerDragCallback(DragCallback dragCallback) {
        dragView.registerDragCallback(dragCallback);
    }

    public final void reportStateOnFocus(String reason) {
        // Setting Long.MAX_VALUE marks the container focused, so the next reportStateOnNotInFocus
        // or reportStateOnSuspend records a fresh unfocus time.
        unfocusedSince = Long.MAX_VALUE;
        focusTime = System.currentTimeMillis();
        // The display is raised before the turn-on task is queued with the cached surface.
        appModeManager.moveDisplayToTop(displayId);
        turnOn(reason);
    }

    public final void reportStateOnNotInFocus() {
        // Only the first move out of focus is stamped; repeated calls keep the earlier time until
        // the next focus resets it.
        if (unfocusedSince == Long.MAX_VALUE) {
            unfocusedSince = System.currentTimeMillis();
        }
    }

    public final void reportStateOnSuspend() {
        // Suspending follows the same rule as losing focus, so either one starts the unfocused
        // period.
        if (unfocusedSince == Long.MAX_VALUE) {
            unfocusedSince = System.currentTimeMillis();
        }
    }

    public final void requestOwnership() {
        dragView.forceDrop();
    }

    public final void setInterceptedIntent(Intent intent, Bundle bundle) {
        interceptedIntent = intent;
        interceptedOptions = bundle;
    }

    /**
     * newWidth and newHeight are the width and height. They are stored before the resize so later surface swaps
     * reuse them.
     */
    public final void setSize(int newWidth, int newHeight, int dpi, Surface sf) {
        Logger2.i("AAOW_AppExecutionContainer", "setSize - width : " + newWidth + ", height : " + newHeight);

        surface = sf;
        width = newWidth;
        height = newHeight;
        density = dpi;

        appModeManager.resizeVirtualDisplay(displayId, newWidth, newHeight, dpi, sf);
    }

    public final void setSurface(Surface sf) {
        // The comparison is by identity, so passing the same Surface object again does nothing and
        // causes no extra display resize.
        if (surface != sf) {
            surface = sf;
            // A null surface clears the current one but leaves cachedSurface alone, so
            // turnOn(String) can still restore the last real surface.
            if (surface != null) {
                cachedSurface = sf;
            }
            // Width, height and density stay as stored and only the surface changes. For example,
            // after setSize(1080, 2340, 420, a), a call with b resizes to 1080x2340 at 420 on b.
            appModeManager.resizeVirtualDisplay(displayId, width, height, density, surface);
        }
    }

    public final void setTaskId(int i) {
        taskId = i;
        if (taskCreatedTime == -1) {
            taskCreatedTime = System.currentTimeMillis();
        }
    }

    public final void showToast(String message, int duration) {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Logger2.i("AAOW_AppExecutionContainer", "\t +++ Dimming : showToast : " + containerId);
        ShowToastTask showToastTask = new ShowToastTask(this, message, duration, countDownLatch);
        mainHandler.post(showToastTask);
        try {
            countDownLatch.await(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final void startDrag(ClipData clipData) {
        Logger2.i("AAOW_AppExecutionContainer", "startDrag : in = clipData:" + clipData.toString());
        dragView.startDrag(clipData);
    }

    public final boolean turnOff(TurnOffReason turnOffReason) {
        // With no current surface nothing is queued, and false tells the caller the request was
        // not carried out.
        if (surface == null) {
            return false;
        }
        // The executor is rebuilt first if it was shut down, which close does.
        ensureExecutorRunning();
        executor.execute(new TurnOffTask(this, turnOffReason));
        return true;
    }

    public final void turnOn(String reason) {
        // This uses cachedSurface rather than surface, so a container whose surface was set to
        // null is turned back on with its last known surface.
        turnOn(cachedSurface, reason);
    }

    public final void turnOn(Surface surface, String reason) {
        ensureExecutorRunning();
        // Pending tasks, queued turn-offs included, are dropped so this turn-on runs next; a task
        // that is already running still completes first.
        executor.getQueue().clear();
        executor.execute(new TurnOnTask(this, surface, reason));
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order is the parcel format: a reader must take displayId, id, resizeMode,
        // package, surface, width, height, density, taskId and the close reason name in this same
        // order.
        out.writeInt(displayId);
        out.writeString(containerId);
        out.writeInt(resizeMode);
        out.writeString(packageName);
        out.writeParcelable(surface, flags);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(density);
        out.writeInt(taskId);
        out.writeString(closedReason.name());
    }

    public final void close(CloseReason reason) {
        Logger2.i("AAOW_AppExecutionContainer", "close - mId : " + containerId + ", reason : " + reason + ", taskId : " + getTaskId());
        closedReason = reason;

        AppInfoRegistry.getInstance().removeAppInfo(displayId);
        dragView.hide();
        // The task is cleaned up only when one exists (taskId is not -1). It is skipped when the
        // container runs this app's own package and was closed immediately after launching.
        if (getTaskId() != -1 && (reason != CloseReason.ClosedImmediatelyAfterLaunching || !context.getPackageName().equals(packageName))) {
            int protocolVersion = appModeManager.getProtocolVersion();
            // Listed packages are force-stopped rather than losing their task, and only at
            // protocol 3 or later. Other packages have their task removed through the activity
            // manager, and only below protocol 5.
            if (forceStopPackages.contains(packageName)) {
                if (protocolVersion >= 3) {
                    appModeManager.forceStopPackage(packageName);
                }
            } else if (protocolVersion < 5) {
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).semRemoveTask(getTaskId(), 0);
            }
        }

        // Releasing the display is delayed by one second on the main looper, after the task
        // cleanup above has been requested.
        new Handler(Looper.getMainLooper()).postDelayed(new ReleaseDisplayTask(this), 1000L);

        // shutdown lets queued turn-on and turn-off tasks finish but accepts no new ones until
        // ensureExecutorRunning builds a new executor.
        executor.shutdown();
        if (reason == CloseReason.AppIsMovedToAnotherDisplay && forceStopPackages.contains(packageName)) {
            // Nothing counts this latch down, so this just waits two seconds
            try {
                if (!new CountDownLatch(1).await(2L, TimeUnit.SECONDS)) {
                    Logger2.i("AAOW_AppExecutionContainer", "timeout");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void ensureExecutorRunning() {
        // Only a stopped executor is replaced; a running one is kept so its queued tasks survive.
        // The replacement has one thread and an unbounded queue.
        if (executor != null && (executor.isShutdown() || executor.isTerminated())) {
            taskQueue = new LinkedBlockingQueue<>();
            executor = new ThreadPoolExecutor(poolSize, poolSize, 2L, timeUnit, taskQueue);
        }
    }

    /**
     * displayId, the registry entry and dragView are set only when a display was created.
     */
    public void create(IRemoteAppModeManager remoteAppModeManager, InputInjectorManager inputInjectorManager,
                       SystemPropertyWrapper systemPropertyWrapper, boolean mouseImageReady) {

        appModeManager = remoteAppModeManager;

        // The display is created with the size, density and surface already stored on the
        // container, so those fields must be set before create.
        Display display = appModeManager.createVirtualDisplay(context, packageName, width, height, density, surface);
        if (display != null) {
            displayId = display.getDisplayId();
            // The registry entry is keyed by displayId and is removed again in close.
            AppInfoRegistry.getInstance().addAppInfo(displayId, keepOnScreen);
            // The drag view is built from a context for the new display so it appears there, and
            // is then told which display id and package it serves.
            dragView = DragAndDropProvider.provideDragAndDropView(context.createDisplayContext(display));
            dragView.setTargetDisplayId(displayId);
            dragView.setTargetPkgName(packageName);
            dragView.setInputInjectorManager(inputInjectorManager);
            dragView.setSystemPropertyWrapper(systemPropertyWrapper);
        } else {
            Logger2.i("MultiDisplayManager", "display is null");
        }
    }

    public void bringTaskFromMainDisplay(int taskId) {
        try {
            // Remote-animation options are dropped here in the same way as in launch.
            Bundle b = ActivityAnimationUtils.isAnimationTypeRemote(interceptedOptions) ? null : interceptedOptions;
            // Above protocol 8, the stored intercepted intent is sent along with the task when
            // there is one; otherwise the overload without an intent is used.
            if (appModeManager.getProtocolVersion() > 8 && interceptedIntent != null) {
                appModeManager.transferTaskWithoutIntercept(interceptedIntent, taskId, displayId, b, true);
            } else {
                appModeManager.transferTaskWithoutIntercept(taskId, displayId, b, true);
            }
        } catch (NoSuchMethodError e) {
            Logger2.e("AAOW_AppExecutionContainer", e.toString());
        }
    }

    public void cancelDrag() {
        dragView.cancelDrag();
    }

}
