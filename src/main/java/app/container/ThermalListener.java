package app.container;

import android.os.RemoteException;

import app.device2.DeviceTypes;
import app.diagnostics.AnalyticsLogger;
import logging.Logger2;
import app.display.TurnOffReason;
import app.multidisplay.MultiDisplayCallback;
import app.res.StringRes;
import model.CloseReason;
import model.TemperatureState;

import java.util.ArrayList;

public final class ThermalListener implements ThermalCallback {
    public final AppExecutionContainerManager manager;

    public ThermalListener(AppExecutionContainerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onOverheatStateChanged(boolean isOverheated) {
        AppExecutionContainerManager appExecutionContainerManager = this.manager;
        MultiDisplayCallback callback = appExecutionContainerManager.callbackHolder.callback;
        if (callback != null) {
            try {
                callback.onMaxContainersChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Every container is closed with Heat. The max-container notice above is sent on every
        // change, overheated or not.
        if (isOverheated) {
            for (AppExecutionContainer container : appExecutionContainerManager.getContainers()) {
                appExecutionContainerManager.close(container.getId(), CloseReason.Heat);
            }
            AnalyticsLogger.sendEventLog("1025");
        }
    }

    @Override
    public void onTemperatureChanged(float temperature) {
        Logger2.i("AAOW_AppExecutionContainerManager", "onTemperatureChanged - Temperature : " + temperature);

        AppExecutionContainerManager appExecutionContainerManager = this.manager;
        CallbackHolder callbackHolder = appExecutionContainerManager.callbackHolder;
        try {
            MultiDisplayCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onTemperatureChanged(temperature);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // 45.0 counts as hot. A lastEventTime of 0 means no warning has been shown yet. Example:
        // warnings at 0 and 4 minutes are shown once, and the next one can appear at 5 minutes.
        if (temperature >= 45.0f) {
            long now = System.currentTimeMillis();
            long lastTime = appExecutionContainerManager.lastEventTime;
            // Show the warning at most once every five minutes
            if (lastTime == 0L || now - lastTime >= 300000L) {
                ContainerRepository repository = appExecutionContainerManager.containerRepository;
                AppExecutionContainer recent = repository.getMostRecent();
                if (recent != null) {
                    int messageRes = DeviceTypes.isTablet()
                            ? StringRes.overheat_warning_toast_tab
                            : StringRes.overheat_warning_toast;
                    recent.showToast(appExecutionContainerManager.context.getString(messageRes), 1);
                }
                // Stamped even when no container could show the toast, so the five-minute wait
                // starts anyway.
                appExecutionContainerManager.lastEventTime = now;
            }
        }
    }

    @Override
    public void onTemperatureStateChanged(TemperatureState state) {
        AppExecutionContainerManager appExecutionContainerManager = this.manager;
        CallbackHolder callbackHolder = appExecutionContainerManager.callbackHolder;
        try {
            MultiDisplayCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onTemperatureStateChanged(state);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        boolean shouldTurnOffContainers;
        // Between45_50 always turns containers off. Other states defer to the overheat monitor.
        if (state == TemperatureState.Between45_50) {
            shouldTurnOffContainers = true;
        } else {
            shouldTurnOffContainers = appExecutionContainerManager.overheatMonitor.isOverheated();
        }

        if (shouldTurnOffContainers) {
            // Holds the manager lock while walking the repository list.
            synchronized (appExecutionContainerManager) {
                ContainerRepository repository = appExecutionContainerManager.containerRepository;
                AppExecutionContainer mostRecent = repository.getMostRecent();

                // Turn off every unfocused container except the most recent one
                for (AppExecutionContainer container : (ArrayList<AppExecutionContainer>) repository.getContainerList()) {
                    if (container.unfocusedSince != Long.MAX_VALUE && (mostRecent == null || !mostRecent.getId().equals(container.getId()))) {
                        container.turnOff(TurnOffReason.Overheat);
                    }
                }
            }
        } else if (state == TemperatureState.Under43) {
            // Reached only when not overheated; deactivated containers are turned back on.
            appExecutionContainerManager.turnOnDeactivatedContainer();
        }
    }
}
