package app.tile;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.LiveData;

import app.device2.RegionUtils;
import app.diagnostics.AnalyticsLogger;
import app.provider.DeviceVersionInfo;
import app.security.AllowedPackageManagerImpl;
import app.security.SecurityManagerImpl;
import app.update.TileStateUsecaseExecutor;
import app.update.TileViewModel;
import app.update.TileUseCaseExecutor;

import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraActivityManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraBroadcastManager;
import com.samsung.android.mdx.telvitra.system.arch.TelviTraDataSource;

import graphics.compat.EnumNames;

import java.util.ArrayList;
import java.util.List;

import app.caller.SecurityManager;
import app.policy.AllowedPackageManager;
import logging.Logger2;
import app.flow.FlowIds;

/**
 * Tile view model for the target package. Every collaborator arrives through a setter, and almost
 * every method dereferences several of them, so all setters must run before any other call. The
 * welnetix methods report their outcome as a result string, not an exception.
 */
public final class TelviTraTileViewModelImpl implements TileViewModel {
    private static final String TAG = "TelviTraTileViewModelImpl";
    public SecurityManager securityManager;
    public TileUseCaseExecutor tileViewUseCaseExecutor;
    public TelviTraDataSource dataSource;
    public SystemDataSource systemDataSource;
    public TelviTraActivityManager activityManager;
    public TelviTraBroadcastManager broadcastManager;
    public AllowedPackageManager allowedPackageManager;
    public TileStateUsecaseExecutor careYourPhoneForceCloseUsecase;

    // Observers for tile livedata
    public final TileStateObserver enabledStateObserver = new TileStateObserver(this, 1);
    /**
     * These two instances are passed to both observeForever and removeObserver, so they must stay
     * the same objects for the whole lifetime of this view model.
     */
    public final TileStateObserver stateObserver = new TileStateObserver(this, 0);

    /**
     * Checks the target package against the policy package list. The casts assume the Impl
     * classes, so any other injected implementation throws ClassCastException here.
     */
    public final boolean isSignatureValid() {
        ArrayList<String> allowedPackages = ((AllowedPackageManagerImpl) allowedPackageManager).getPolicyPackageList();
        String packageName = dataSource.getTargetPackageName();
        if (!((SecurityManagerImpl) securityManager).checkSignature(allowedPackages, packageName)) {
            Logger2.e(TAG, "Fail to check Signature : " + packageName);
            return false;
        }
        return true;
    }

    /**
     * Returns "failure", "successForeground" or "successBackground". Recent tasks whose base
     * intent has no component are skipped.
     */
    public final String closeRecentTask(Context context) {
        String executeResult = "failure";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for Integer.MAX_VALUE entries fetches the whole recent list, so no task of the
        // target package is cut off by a count limit.
        List<ActivityManager.RecentTaskInfo> runningTaskList = activityManager.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_IGNORE_UNAVAILABLE);

        if (runningTaskList != null) {
            for (ActivityManager.RecentTaskInfo info : runningTaskList) {
                if (info.baseIntent.getComponent() != null) {
                    String packageName = info.baseIntent.getComponent().getPackageName();

                    // Every matching task is tried, not just the first. The result reflects the
                    // last successful removal, and a later failed removal does not reset it.
                    if (packageName.equals(dataSource.getTargetPackageName())) {
                        boolean res;
                        // Removal is attempted only from Q on. On older versions matches are found
                        // but the result stays "failure".
                        if (DeviceVersionInfo.getSDKVersion() >= Build.VERSION_CODES.Q) {
                            res = activityManager.semRemoveTask(info.taskId, 0);

                            if (res) {
                                // If semRemoveTask() is successful, check if the task is
                                // still visible or only in the Background
                                if (DeviceVersionInfo.getSDKVersion() < Build.VERSION_CODES.S_V2 || info.isVisible()) {
                                    executeResult = "successForeground";
                                } else {
                                    executeResult = "successBackground";
                                }
                            }
                        }
                    }
                }
            }
        }

        return executeResult;
    }

    /**
     * Returns "false" while the first-run state is still pending, and "true" otherwise. The
     * context is unused.
     */
    public String welnetixCheckFREDone(Context context) {
        Logger2.i(TAG, "welnetixCheckFREDone");
        String state = "true";
        if (this.dataSource.isFirstRunState()) {
            state = "false";
        }

        return state;
    }

    public String welnetixCloseApplication(Context context) {
        return closeRecentTask(context);
    }

    /**
     * The checks run in order and the first match decides. Results are "disabled", "needToFre",
     * "needToUpdate", "unknownError", "success" or "alreadySet".
     */
    public String welnetixOnOff(Context context, boolean value) {
        EnumNames.logInfo("welnetixOnOff: in - isOn = ", TAG, value);

        String executeResult = "failure";
        String targetPackageName = dataSource.getTargetPackageName();
        // The network step is built for every region but evaluated only on CHN models. In the
        // first condition && binds tighter than ||: package disabled, or (CHN and switch
        // disabled).
        ChinaNetworkAccessCheckStep networkAccessCheckStep = new ChinaNetworkAccessCheckStep(context);
        // Check if the package is in enabled state and, for CHN only, if Window Link is enabled in settings
        if (!systemDataSource.isPackageEnabled(targetPackageName)
                || RegionUtils.isChnModel() && this.dataSource.isSettingsSwitchDisabled()) {
            activityManager.launchBridgeActivity("welnetix");
            executeResult = "disabled";
        }
        // For CHN only, if network access is not satisfied
        else if (RegionUtils.isChnModel() && !networkAccessCheckStep.isSatisfied()) {
            activityManager.launchBridgeActivity("welnetix");
            executeResult = "needToFre";
        }
        // If package is not installed or if package is a stub, check for update
        else if (!systemDataSource.isPackageInstalled(targetPackageName) || systemDataSource.isStubApplication(targetPackageName)) {
            ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeStoreLaunchFromSettings(activityManager);
            executeResult = "needToUpdate";
        }
        // If package is installed and is not a stub
        else {
            // If FRE of the app is available, launch the first run of the target app
            if (this.dataSource.isFirstRunState()) {
                // The signature check guards only the first-run launch. On failure nothing is
                // launched or logged to analytics.
                if (!isSignatureValid()) {
                    Logger2.e(TAG, "Fail checkSignature() to launch Tile clicked");
                    return "unknownError";
                }

                // Welnetix and tile paths use flow 1 and the settings path uses flow 2. The event is
                // logged before the launch.
                int flowId = FlowIds.getFlowId(1);
                AnalyticsLogger.sendEventLog("1001", Integer.toString(flowId), flowId);
                ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeFirstRunLaunch(dataSource, activityManager, systemDataSource, "welnetix");
                executeResult = "needToFre";
            }
            // If FRE is already completed, send tile clicked message if state is different
            else if (!(this.dataSource.isTileActiveState() && value) && !(!this.dataSource.isTileActiveState() && !value)) {
                // Reached only when the requested value differs from the current active state. The
                // condition above reduces to isTileActiveState() != value.
                int flowId = FlowIds.getFlowId(1);
                // The event code is picked from the state before the click message is sent.
                AnalyticsLogger.sendEventLog(dataSource.isTileActiveState() ?
                        "1003" :
                        "1002", Integer.toString(flowId), flowId);
                ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeSendTileClickedMessage(dataSource, broadcastManager, systemDataSource);
                executeResult = "success";
            } else {
                // The requested value already matches the active state, so nothing is sent.
                executeResult = "alreadySet";
            }
        }

        return executeResult;

    }

    /**
     * The bridge activity is launched on both branches. Only the returned string tells the two
     * cases apart.
     */
    @Override
    public String welnetixOpenApplication(Context context) {
        String executeResult = "failure";
        String targetPackageName = dataSource.getTargetPackageName();

        if (systemDataSource.isPackageEnabled(targetPackageName)
                && !(RegionUtils.isChnModel() && dataSource.isSettingsSwitchDisabled())) {
            activityManager.launchBridgeActivity("welnetix");
            executeResult = "success";
        } else {
            activityManager.launchBridgeActivity("welnetix");
        }
        return executeResult;
    }

    public LiveData getTileData() {
        TileViewUseCaseExecutor executor = (TileViewUseCaseExecutor) tileViewUseCaseExecutor;
        return executor.getTileLiveData();
    }

    /**
     * observeForever keeps the observers attached until removeObserver, so each call must be
     * paired with unregisterStateObserver. Null LiveData is skipped.
     */
    public void registerStateObserver() {
        Logger2.d(TAG, "registerStateObserver: in");
        dataSource.registerSharedPreferenceChangeListener();

        LiveData stateLiveData = dataSource.getStateLiveData();
        if (stateLiveData != null) {
            stateLiveData.observeForever(stateObserver);
        }

        LiveData enabledLiveData = dataSource.getEnabledStateLiveData();
        if (enabledLiveData != null) {
            enabledLiveData.observeForever(enabledStateObserver);
        }
    }

    /**
     * On CHN models the switch stores the enabled state and broadcasts the change directly.
     * Elsewhere it follows the same ordered checks as a tile click.
     */
    public void sendSettingSwitchClickedMessage(Context context, boolean value) {
        Logger2.i(TAG, "NAL+ : sendSettingSwitchClickedMessage: in");
        String targetPackageName = dataSource.getTargetPackageName();
        ChinaNetworkAccessCheckStep networkAccessCheckStep = new ChinaNetworkAccessCheckStep(context);

        if (RegionUtils.isChnModel()) {
            if (value) {
                // The state is stored before the switch-changed message below is sent.
                dataSource.setEnabledState(TelviTraDataSource.EnabledState.STATE_ENABLED);
            } else {
                dataSource.setEnabledState(TelviTraDataSource.EnabledState.STATE_DISABLED);
                // The result of closing the task is ignored.
                closeRecentTask(context);
            }

            ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeSendSettingsSwitchChangedMessage(dataSource, broadcastManager, systemDataSource, value);
        } else {
            // Check if the package is in enabled state
            if (!systemDataSource.isPackageEnabled(targetPackageName)) {
                activityManager.launchBridgeActivity("settings");
            }
            // For CHN only, if network access is not satisfied
            else if (RegionUtils.isChnModel() && !networkAccessCheckStep.isSatisfied()) {
                activityManager.launchBridgeActivity("settings");
            }
            // For CHN only, if Window Link is disabled in settings
            else if (RegionUtils.isChnModel() && dataSource.isSettingsSwitchDisabled()) {
                activityManager.launchBridgeActivity("settings");
            }
            // If package is not installed or if package is a stub, check for update
            else if (!systemDataSource.isPackageInstalled(targetPackageName) || systemDataSource.isStubApplication(targetPackageName)) {
                ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeStoreLaunchFromSettings(activityManager);
            }
            // If package is installed and is not a stub
            else {
                // If FRE of the app is available, launch the first run of the target app
                if (dataSource.isFirstRunState()) {
                    // A signature failure returns silently, with no launch and no analytics event.
                    if (!isSignatureValid()) {
                        Logger2.e(TAG, "Fail checkSignature() to launch Setting switch clicked");
                        return;
                    }

                    int flowId = FlowIds.getFlowId(2);
                    AnalyticsLogger.sendEventLog("1001", Integer.toString(flowId), flowId);
                    ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeFirstRunLaunch(dataSource, activityManager, systemDataSource, "settings");
                }
                // If FRE is already completed, send settings clicked message
                else {
                    int flowId = FlowIds.getFlowId(2);
                    AnalyticsLogger.sendEventLog(dataSource.isTileActiveState() ?
                            "1003" :
                            "1002", Integer.toString(flowId), flowId);
                    ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeSendSettingsClickedMessage(dataSource, broadcastManager, systemDataSource);
                }
            }
        }
    }

    /**
     * Unlike welnetixOnOff, the CHN checks run before the package-enabled check. Both lead to the
     * same bridge launch with tile collapse.
     */
    public void sendTileClickedMessage(Context context) {
        Logger2.i(TAG, "sendTileClickedMessage: in");
        String targetPackageName = dataSource.getTargetPackageName();
        ChinaNetworkAccessCheckStep networkAccessCheckStep = new ChinaNetworkAccessCheckStep(context);

        // For CHN only, open the BridgeActivity if network access is not satisfied
        // Or if Window Link is disabled in settings.
        if (RegionUtils.isChnModel() && !networkAccessCheckStep.isSatisfied()
                || RegionUtils.isChnModel() && dataSource.isSettingsSwitchDisabled()) {
            ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeBridgeActivityWithTileCollapse(activityManager);
        } else if (!systemDataSource.isPackageEnabled(targetPackageName)) {
            ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeBridgeActivityWithTileCollapse(activityManager);
        }
        // If package is not installed or if package is a stub, check for update
        else if (!systemDataSource.isPackageInstalled(targetPackageName) || systemDataSource.isStubApplication(targetPackageName)) {
            ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeStoreLaunchWithTileCollapse(activityManager);
        }
        // If package is installed and is not a stub
        else {
            // If FRE of the app is available, launch the first run of the target app
            if (dataSource.isFirstRunState()) {
                if (!isSignatureValid()) {
                    Logger2.e(TAG, "Fail checkSignature() to launch Tile clicked");
                    return;
                }

                int flowId = FlowIds.getFlowId(1);
                AnalyticsLogger.sendEventLog("1001",  Integer.toString(flowId), flowId);
                ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeFirstRunLaunchWithTileCollapse(dataSource, activityManager, systemDataSource);
            }
            // If FRE is already completed, send tile clicked message
            else {
                int flowId = FlowIds.getFlowId(1);
                // Unlike welnetixOnOff, the message is sent whatever the current state, so each click
                // acts as a toggle.
                AnalyticsLogger.sendEventLog(dataSource.isTileActiveState() ?
                        "1003" :
                        "1002", Integer.toString(flowId), flowId);
                ((TileViewUseCaseExecutor) tileViewUseCaseExecutor).executeSendTileClickedMessage(dataSource, broadcastManager, systemDataSource);
            }
        }
    }

    /**
     * The executor is cast to ForceCloseTileStateExecutorImpl, so other implementations throw here.
     */
    public void sendUpdateTileStateBroadcast() {
        Logger2.i(TAG, "sendUpdateTileStateBroadcast: in");
        ((ForceCloseTileStateExecutorImpl) this.careYourPhoneForceCloseUsecase).executeSendUpdateTileStateBroadcast(dataSource, activityManager, broadcastManager, systemDataSource);
    }

    /**
     * The setters only assign fields and do no null checks or re-registration.
     */
    public void setAllowedPackageManager(AllowedPackageManager manager) {
        this.allowedPackageManager = manager;
    }

    public void setCareYourPhoneForceCloseUsecase(TileStateUsecaseExecutor usecaseExecutor) {
        this.careYourPhoneForceCloseUsecase = usecaseExecutor;
    }

    public void setSecurityManager(SecurityManager manager) {
        this.securityManager = manager;
    }

    public void setSystemDataSource(SystemDataSource dataSource) {
        this.systemDataSource = dataSource;
    }

    public void setTileViewUseCaseExecutor(TileUseCaseExecutor usecaseExecutor) {
        this.tileViewUseCaseExecutor = usecaseExecutor;
    }

    public void setTelviTraActivityManager(TelviTraActivityManager manager) {
        this.activityManager = manager;
    }

    public void setTelviTraBroadcastManager(TelviTraBroadcastManager manager) {
        this.broadcastManager = manager;
    }

    @Override
    public void setTelviTraDataSource(TelviTraDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Removes the same observer instances registered earlier. The preference listener is removed
     * last, the reverse of registration.
     */
    public void unregisterStateObserver() {
        Logger2.d(TAG, "unregisterStateObserver: in");
        LiveData stateLiveData = dataSource.getStateLiveData();
        if (stateLiveData != null) {
            stateLiveData.removeObserver((TileStateObserver) this.stateObserver);
        }

        LiveData enabledLiveData = dataSource.getEnabledStateLiveData();
        if (enabledLiveData != null) {
            enabledLiveData.removeObserver((TileStateObserver) this.enabledStateObserver);
        }

        dataSource.unregisterSharedPreferenceChangeListener();
    }

    public void updateTileLiveData() {
        Logger2.i(TAG, "updateTileLiveData: in");
        ((TileViewUseCaseExecutor) this.tileViewUseCaseExecutor).executeUpdateTileLiveData(dataSource);
    }
}
