/*
 * Bound service that hands out a binder built around itself, reads a device feature flag and
 * creates its data source and overheat checker in onCreate, and deinitializes the container
 * manager when a client unbinds. The binder and the notification connection are both constructed
 * with this service, so they can reach its public fields: the caller registry, the feature flag,
 * the cached context and the connection state. The two static helpers check callers in different
 * ways. verifyCaller checks the signature through the registry and then the feature flag.
 * checkUidSignature resolves a uid to a package name and checks that name against the policy
 * package list.
 */
package com.samsung.android.mdx.telvitra.interactor.multidisplay;

import app.security.CallerValidator;
import factory.ProviderFactory;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.mdx.telvitra.system.SystemInjection;
import com.samsung.android.mdx.telvitra.system.arch.SystemDataSource;

import app.container.AppExecutionContainerManager;
import app.container.OverHeatChecker;
import logging.Logger2;
import app.multidisplay.AppExecutionContainerBinder;
import app.multidisplay.SendNotification;
import app.multidisplay.SendNotificationConnection;
import app.policy.AllowedPackageManager;
import app.security.AllowedPackageManagerImpl;
import app.caller.SecurityManager;
import app.security.SecurityManagerImpl;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class AppExecutionContainerService extends Service {
    private static final String TAG = "AAOW_AppExecutionContainerService";
    public static final Object LOCK = new Object();
    public SendNotification allowedPackageManager = null;
    public boolean isConnected = false;

    // Lazily cached application context.
    public Context appContext = null;
    public final CallerValidator connectionRegistry = new CallerValidator();
    public boolean isLtwRemoteAppEnabled;
    public String callerPackage;
    public CountDownLatch connectedLatch;
    public SystemDataSource systemDataSource;
    public OverHeatChecker overHeatChecker;
    public final SendNotificationConnection stubBinder = new SendNotificationConnection(this);
    public final AppExecutionContainerBinder binder = new AppExecutionContainerBinder(this);

    /**
     * Caches the application context on first use, so later calls, such as the one in
     * verifyCaller, reuse the same object.
     */
    public final Context getAppContext() {
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        return appContext;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.i(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        // The flag is read once, at creation. verifyCaller looks at it only after the signature
        // check passes, so onCreate must have run before any caller is verified.
        isLtwRemoteAppEnabled = SemFloatingFeature.getInstance().getBoolean(
                "SEC_FLOATING_FEATURE_COMMON_SUPPORT_LTW_REMOTE_APP");
        this.systemDataSource = SystemInjection.provideSystemDataSource(getApplicationContext());
        this.overHeatChecker = OverHeatChecker.provideOverHeatChecker();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.i(TAG, "onUnbind");
        // A non-empty registry at unbind means connections were still recorded. They are dropped
        // before the container manager is deinitialized, so the next bind starts from an empty
        // registry.
        if (!connectionRegistry.isEmpty()) {
            Logger2.e(TAG, "onUnbind: Service has enabled connection, but it has been crashed.");
            Logger2.e(TAG, "onUnbind: So call the disableInputInjectorInternal");
            connectionRegistry.clear();
        }
        AppExecutionContainerManager.getInstance().deinit();
        return super.onUnbind(intent);
    }

    /*
     * Check caller can have permission to access this service
     */
    public static boolean verifyCaller(AppExecutionContainerService service) throws RemoteException {
        // The result means failure. An invalid signature returns true, and a valid signature on a
        // device without the feature throws RemoteException. Only a valid signature with the
        // feature enabled returns false.
        boolean isFail = false;
        if (!service.connectionRegistry.checkValidCallerBySignature(service.getAppContext())) {
            Logger2.e(TAG, "Caller is not valid");
            isFail = true;
        } else {
            if (!service.isLtwRemoteAppEnabled) {
                throw new RemoteException("LTW_REMOTE_APP feature is not enabled in this device.");
            }
        }
        return isFail;
    }

    /**
     * Starts from true and switches to false only when the signature check rejects the package
     * name resolved for checkUid. The casts require the factory to return the Impl types; any
     * other type throws ClassCastException.
     */
    public static boolean checkUidSignature(final Context context, final int checkUid) {
        boolean result = true;

        AllowedPackageManager allowedPackageManager = ProviderFactory.provideAllowedPackageManager(context);
        SecurityManager securityManager = ProviderFactory.provideSecurityManager(context);
        ArrayList<String> policyPackages = ((AllowedPackageManagerImpl) allowedPackageManager).getPolicyPackageList();
        // getNameForUid returns null for an unknown uid, and that null is passed unchanged to
        // checkSignature.
        String packageName = context.getPackageManager().getNameForUid(checkUid);

        if (!((SecurityManagerImpl) securityManager).checkSignature(policyPackages, packageName)) {
            Logger2.e(TAG, "Fail to check Signature : " + packageName);
            result = false;
        }
        return result;
    }
}
