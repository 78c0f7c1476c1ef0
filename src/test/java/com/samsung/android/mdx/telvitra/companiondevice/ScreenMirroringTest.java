package com.samsung.android.mdx.telvitra.companiondevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.IMediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import app.mirroring.MirroringListener;
import app.mirroring.MirroringListenerProxy;
import app.mirroring.ProjectionHolder;
import app.mirroring.ScreenMirroringBinder;
import app.res.IdRes;
import app.res.StringRes;

import com.samsung.android.mdx.telvitra.companiondevice.view.MediaProjectionActivity;
import com.samsung.android.mdx.telvitra.system.SystemInjection;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Screen mirroring: the PC client (an allowed package, calling over the binder) gets a display only once the
 * user granted media projection, and hears of the projection's end. The media projection service is the
 * system's; the test installs one that hands out a projection and records its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenMirroringTest {
    private static final String YPC = "com.microsoft.appmanager";
    private static final int CLIENT_UID = 10077;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<IMediaProjectionCallback> projectionCallbacks = new ArrayList<>();
    private final List<String> clientEvents = new ArrayList<>();

    @After
    public void reset() throws Exception {
        ProjectionHolder.getInstance().stopMediaProjection();
        Field granted = ProjectionHolder.class.getDeclaredField("granted");
        granted.setAccessible(true);
        granted.set(ProjectionHolder.getInstance(), false);
        SystemInjection.provideMirroringStateRepository().setPhoneScreenMirroringRunning(false);
    }

    /** An object of the interface answering from the handler, whose asBinder is a local binder for it. */
    private static <T extends IInterface> T fake(Class<T> type, String descriptor, java.util.function.BiFunction<String, Object[], Object> answer) {
        Binder binder = new Binder();
        @SuppressWarnings("unchecked")
        T proxy = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            Object result = answer.apply(method.getName(), args);
            if (result == null && method.getReturnType() == boolean.class) {
                return false;
            }
            if (result == null && method.getReturnType() == int.class) {
                return 0;
            }
            return result;
        });
        binder.attachInterface(proxy, descriptor);
        return proxy;
    }

    private void installProjectionService() {
        IMediaProjection projection = fake(IMediaProjection.class, "android.media.projection.IMediaProjection", (name, args) -> {
            switch (name) {
                case "start":
                case "registerCallback":
                    projectionCallbacks.add((IMediaProjectionCallback) args[0]);
                    return null;
                case "isValid":
                case "canProjectVideo":
                    return true;
                case "applyVirtualDisplayFlags":
                    return args[0];
                default:
                    return null;
            }
        });
        IMediaProjectionManager manager = fake(IMediaProjectionManager.class, "android.media.projection.IMediaProjectionManager",
                (name, args) -> name.equals("createProjection") ? projection : null);
        ShadowServiceManager.addBinderService(Context.MEDIA_PROJECTION_SERVICE, IMediaProjectionManager.class, manager);
    }

    private void installClient() {
        PackageInfo info = new PackageInfo();
        info.packageName = YPC;
        SigningInfo signingInfo = new SigningInfo();
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(app.getString(StringRes.ms_official_signature))});
        info.signingInfo = signingInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setNameForUid(CLIENT_UID, YPC);
        ShadowBinder.setCallingUid(CLIENT_UID);
    }

    private ContentProvider companionProvider() {
        ContentProvider provider = Robolectric.setupContentProvider(CompanionDevicePermissionProvider.class,
                "com.samsung.android.mdx.telvitra.CompanionDevicePermission.Provider");
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(app.getPackageName());
        return provider;
    }

    /** The provider asks for the app-streaming association and the system creates it. */
    private void associate() {
        ContentProvider provider = companionProvider();
        provider.call("companion@requestAssociateWithCompanionDevice", null, null);
        CompanionDeviceManager manager = app.getSystemService(CompanionDeviceManager.class);
        assertEquals(AssociationRequest.DEVICE_PROFILE_APP_STREAMING, shadowOf(manager).getLastAssociationRequest().getDeviceProfile());
        assertFalse(provider.call("companion@checkAssociationMade", null, null).getBoolean("keyResult"));
        AssociationInfo info = new AssociationInfo.Builder(1, 0, app.getPackageName())
                .setDeviceProfile(AssociationRequest.DEVICE_PROFILE_APP_STREAMING).setDisplayName("PC").setSelfManaged(true).build();
        shadowOf(manager).addAssociation(info);
        shadowOf(manager).getLastAssociationCallback().onAssociationCreated(info);
        assertTrue(provider.call("companion@checkAssociationMade", null, null).getBoolean("keyResult"));
    }

    private void userGrantsProjection() {
        ContentProvider provider = companionProvider();
        provider.call("companion@requestGrantMediaProjection", null, null);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaProjectionActivity.class.getName(), prompt.getComponent().getClassName());

        MediaProjectionActivity activity = Robolectric.buildActivity(MediaProjectionActivity.class, prompt).setup().get();
        activity.dialog.findViewById(IdRes.button_start_now).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mirroringStartsOnceProjectionIsGrantedAndTheClientHearsOfItsEnd() throws Exception {
        installProjectionService();
        installClient();
        PhoneScreenMirroringService service = Robolectric.buildService(PhoneScreenMirroringService.class).create().get();
        ScreenMirroringBinder binder = (ScreenMirroringBinder) service.onBind(new Intent());
        binder.registerMediaProjectionCallback(new MirroringListenerProxy(new MirroringListener.Stub() {
            @Override
            public void onStop() {
                clientEvents.add("stop");
            }

            @Override
            public void onCapturedContentResize(int width, int height) {
            }

            @Override
            public void onCapturedContentVisibilityChanged(boolean isVisible) {
            }
        }));

        associate();
        // Not granted yet: no display, and mirroring is not marked running.
        assertEquals(-1, binder.createVirtualDisplay("pc", 1280, 720, 240, 0, null, null));
        assertFalse(SystemInjection.provideMirroringStateRepository().isMirroringRunning());

        userGrantsProjection();
        assertFalse(ProjectionHolder.getInstance().isPermanentlyGranted(app));

        int displayId = binder.createVirtualDisplay("pc", 1280, 720, 240, 0, null, null);
        assertNotNull(service.virtualDisplay);
        assertEquals(service.virtualDisplay.getDisplay().getDisplayId(), displayId);
        assertTrue(SystemInjection.provideMirroringStateRepository().isMirroringRunning());

        // The system revokes the projection: the client is told and the holder lets it go.
        for (IMediaProjectionCallback callback : projectionCallbacks) {
            callback.onStop();
        }
        ShadowLooper.idleMainLooper();
        shadowOf(service.handlerThread.getLooper()).idle();
        assertEquals(1, clientEvents.size());
        assertNull(ProjectionHolder.getInstance().getMediaProjection());

        binder.releaseVirtualDisplay();
        assertNull(service.virtualDisplay);
        assertFalse(SystemInjection.provideMirroringStateRepository().isMirroringRunning());
    }

    @Test
    public void refusedCallerGetsNoDisplay() throws Exception {
        installProjectionService();
        ShadowBinder.setCallingUid(10099);
        PhoneScreenMirroringService service = Robolectric.buildService(PhoneScreenMirroringService.class).create().get();
        ScreenMirroringBinder binder = (ScreenMirroringBinder) service.onBind(new Intent());
        assertEquals(-1, binder.createVirtualDisplay("pc", 1280, 720, 240, 0, null, null));
        // Stopped at the caller check, before any mirroring work.
        assertNull(service.handlerThread);
        assertNull(service.virtualDisplay);
    }
}
