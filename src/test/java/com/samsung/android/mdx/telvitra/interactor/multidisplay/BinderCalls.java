package com.samsung.android.mdx.telvitra.interactor.multidisplay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.remoteappmode.SemRemoteAppModeManager;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.function.Function;

import app.container.AppExecutionContainerManager;
import app.container.TaskInfoManager;
import app.res.StringRes;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import remote.RemoteAppModeHolder;

/**
 * What the multi-display tests share: the PC companion app as the caller (an installed package,
 * signed with the accepted certificate, whose uid makes the binder calls), the platform's remote-app-mode service, and binder calls made
 * on their own thread the way binder threads make them, while the main looper keeps running.
 */
final class BinderCalls {
    static final String ALLOWED_CALLER = "com.microsoft.appmanager";
    static final int CALLER_UID = 10123;

    private BinderCalls() {
    }

    /** A fresh platform and fresh singletons, the LTW feature on, and an installed app to launch. */
    static SemRemoteAppModeManager resetPlatform(Context app) {
        AppExecutionContainerManager.instance = null;
        TaskInfoManager.instance = null;
        RemoteAppModeHolder.setForTest(null, null);
        SemRemoteAppModeManager platform = new SemRemoteAppModeManager(app);
        SemRemoteAppModeManager.installService(platform);
        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_COMMON_SUPPORT_LTW_REMOTE_APP", "true");
        installPackage(app, "com.example.notes", 10200);
        return platform;
    }

    /** Leaves no platform service and no feature behind for the tests that follow. */
    static void removePlatform() {
        if (AppExecutionContainerManager.instance != null) {
            AppExecutionContainerManager.instance.deinit();
        }
        SemRemoteAppModeManager.installService(null);
        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_COMMON_SUPPORT_LTW_REMOTE_APP", null);
        RemoteAppModeHolder.setForTest(null, null);
    }

    static void installPackage(Context app, String packageName, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Signed with the certificate the caller check accepts for the companion app.
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(app.getString(StringRes.ms_official_signature))});
        info.signingInfo = signingInfo;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setNameForUid(uid, packageName);
    }

    /** The following binder calls come from the given package. */
    static void callAs(String packageName, int uid) {
        installPackage(RuntimeEnvironment.getApplication(), packageName, uid);
        ShadowBinder.setCallingUid(uid);
    }

    /** One transaction on a binder thread; the reply is returned at position 0. */
    static Parcel transact(IBinder binder, String descriptor, int code, Consumer<Parcel> args) throws Exception {
        return onBinderThread(() -> {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            args.accept(data);
            binder.transact(code, data, reply, 0);
            data.recycle();
            reply.setDataPosition(0);
            return reply;
        });
    }

    static <T> T read(Parcel reply, Function<Parcel, T> reader) {
        reply.readException();
        T result = reader.apply(reply);
        reply.recycle();
        return result;
    }

    static <T> T onBinderThread(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "binder").start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return task.get();
    }
}
