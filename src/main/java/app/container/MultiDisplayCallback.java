/*
 * Receives rotation and intercepted activity-start events from the remote app mode manager and
 * passes them to the manager's callback adapter. A rotation is handled only for a display that
 * belongs to a known container, and is also reported back to the remote manager. An intercepted
 * start is first compared with the last accepted one stored on the manager and dropped when it
 * repeats it. Otherwise it becomes the new stored state, marks the target container according to
 * the intercept reason, and is forwarded.
 */
package app.container;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.RemoteException;

import app.diagnostics.AnalyticsLogger;
import logging.Logger2;
import com.samsung.android.mdx.semremoteappmodemanagerlib.RemoteAppModeManager;

import java.util.ArrayList;

/**
 * Forwards rotation and start-activity intercept events of the remote app mode manager
 * to the registered callback.
 */
public final class MultiDisplayCallback implements RemoteAppModeManager.IStartActivityInterceptedListener,
        RemoteAppModeManager.IRotationChangedListener {
    public final AppExecutionContainerManager manager;

    public MultiDisplayCallback(AppExecutionContainerManager appExecutionContainerManager) {
        this.manager = appExecutionContainerManager;
    }

    @Override
    public void onRotationChanged(int displayId, int displayOrientation) {
        AppExecutionContainerManager appExecutionContainerManager = this.manager;
        Logger2.i("AAOW_AppExecutionContainerManager", "onRotationChanged - display ID : " + displayId + ", rotation : " + displayOrientation);

        ArrayList<AppExecutionContainer> containers = appExecutionContainerManager.getContainers();
        // A rotation on a display with no container is ignored: it is neither forwarded nor sent
        // to analytics.
        AppExecutionContainer container = ContainerRepository.findByDisplayId(containers, displayId);

        if (container != null) {
            String containerId = container.getId();
            CallbackHolder callbackHolder = appExecutionContainerManager.callbackHolder;
            try {
                app.multidisplay.MultiDisplayCallback adapter = callbackHolder.adapter;
                if (adapter != null) {
                    adapter.onOrientationChanged(containerId, displayOrientation);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            AnalyticsLogger.sendEventLog("1019");

            // The remote manager is told of the new orientation after the adapter, even if the
            // adapter threw.
            appExecutionContainerManager.remoteAppModeManager.onOrientationChanged(displayId, displayOrientation);
        }
    }

    @Override
    public void onStartActivityIntercepted(Intent activityIntent,
                                           Bundle activityOptions,
                                           ActivityInfo activityInfo,
                                           int requestedDisplayId,
                                           boolean shouldOpenInBackground,
                                           int taskIdInBackground,
                                           int taskDisplayId,
                                           int interceptReason) {
        AppExecutionContainerManager appExecutionContainerManager = this.manager;
        Logger2.i("AAOW_AppExecutionContainerManager", "onStartActivityIntercepted - intent : " + activityIntent + ", " + "ActivityInfo : " + activityInfo + ", runningTaskId : " + taskIdInBackground + ", " + "runningTaskDisplayId : " + taskDisplayId);

        // This snapshot of the request is used for the duplicate check and is stored as the new
        // last state when the request is accepted.
        ContainerSessionState containerSessionState = new ContainerSessionState(activityIntent, activityOptions, activityInfo, requestedDisplayId, shouldOpenInBackground, taskIdInBackground, taskDisplayId, interceptReason);

        // Ignore a request identical to the previous one if it comes within two seconds
        ContainerSessionState containerSession = appExecutionContainerManager.sessionState;
        // Intents are compared by their toString text rather than with equals, and all five
        // numeric and flag fields must match as well.
        if (containerSession != null && containerSession.requestCode == containerSessionState.requestCode
                && containerSession.hasFlag == containerSessionState.hasFlag
                && containerSession.runningTaskId == containerSessionState.runningTaskId
                && containerSession.runningTaskDisplayId == containerSessionState.runningTaskDisplayId
                && containerSession.interceptType == containerSessionState.interceptType
                && containerSession.intent.toString().equals(containerSessionState.intent.toString())) {
            Bundle options = containerSessionState.options;
            Bundle previousOptions = containerSession.options;
            // Options match when both are null, or when both are non-null with the same text; one
            // null and one non-null counts as different.
            if ((previousOptions != null || options == null) && (previousOptions == null || options != null)
                    && (previousOptions == null || options == null || previousOptions.toString().equals(options.toString()))) {
                ActivityInfo previousInfo = containerSession.activityInfo;
                String targetActivity = previousInfo.targetActivity;
                ActivityInfo info = containerSessionState.activityInfo;
                // A null target activity or task affinity on the stored request matches any value,
                // so these two checks are one-sided.
                if (targetActivity == null || targetActivity.equals(info.targetActivity)) {
                    String taskAffinity = previousInfo.taskAffinity;
                    // Even an identical request is accepted once more than 2000 ms have passed.
                    // For example, stored at t=10000 and repeated at t=12001, it passes; a stored
                    // time of -1 never suppresses a request.
                    if ((taskAffinity == null || taskAffinity.equals(info.taskAffinity))
                            && appExecutionContainerManager.containerTimestamp != -1L
                            && System.currentTimeMillis() - appExecutionContainerManager.containerTimestamp <= 2000L) {
                        return;
                    }
                }
            }
        }
        // Only accepted requests update the stored state and time, so a run of duplicates is timed
        // from the last accepted request, not from the previous duplicate.
        appExecutionContainerManager.sessionState = containerSessionState;
        appExecutionContainerManager.containerTimestamp = System.currentTimeMillis();
        Logger2.i("AAOW_AppExecutionContainerManager", "mMultiDisplayCallback is not null");

        ArrayList<AppExecutionContainer> containers = appExecutionContainerManager.getContainers();
        AppExecutionContainer container = ContainerRepository.findByDisplayId(containers, requestedDisplayId);
        if (interceptReason == 1) {
            // Reason 1 requests aimed at the activity whose component contains both listed strings
            // are dropped after the state update, so neither the container nor the adapter sees
            // them.
            if (activityIntent.getComponent() != null && activityIntent.getComponent().toString().contains("com.samsung.controlpanel") && activityIntent.getComponent().toString().contains("FlexPanelActivity")) {
                return;
            }
            if (container != null) {
                // When no container matches, marking is skipped but the event is still logged and
                // forwarded.
                container.interceptedForeground = true;
                container.interceptTime = System.currentTimeMillis();
            }
            AnalyticsLogger.sendEventLog("1020");
        } else if (interceptReason == 2) {
            if (container != null) {
                // Reasons 2 and 3 both mark a background launch, and launch clears this flag
                // again.
                container.backgroundLaunched = true;
            }
            AnalyticsLogger.sendBackgroundEventLog("1018", "1");
        } else if (interceptReason == 3) {
            if (container != null) {
                container.backgroundLaunched = true;
            }
            // For reason 3, any windowing mode other than 0 or 1 in the options is rewritten to 1
            // in place, so the adapter receives the changed bundle.
            if (activityOptions != null && activityOptions.containsKey("android.activity.windowingMode") && activityOptions.getInt("android.activity.windowingMode") != 0 && activityOptions.getInt("android.activity.windowingMode") != 1) {
                activityOptions.putInt("android.activity.windowingMode", 1);
            }
            AnalyticsLogger.sendBackgroundEventLog("1018", "0");
        }

        // Any other reason value skips the marking above and only reaches this forwarding step.
        CallbackHolder callbackHolder = appExecutionContainerManager.callbackHolder;
        try {
            app.multidisplay.MultiDisplayCallback adapter = callbackHolder.adapter;
            if (adapter != null) {
                adapter.onStartActivityIntercepted(activityIntent, activityOptions, activityInfo, requestedDisplayId, shouldOpenInBackground, taskIdInBackground, taskDisplayId, interceptReason);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
