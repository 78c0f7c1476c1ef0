package com.samsung.android.mdx.telvitra.deviceinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.mdx.telvitra.deviceinfo.permissions.view.GrantPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerContentProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentProvider provider = Robolectric.setupContentProvider(PermissionManagerContentProvider.class,
            "com.samsung.android.mdx.telvitra.PermissionManager.Provider");

    private Bundle call(String subMethod, Bundle extras) {
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(app.getPackageName());
        return provider.call("permission@" + subMethod, null, extras);
    }

    @Test
    public void permissionCheckAnswersDeniedBeforeAndGrantedAfterTheGrant() {
        assertFalse(call("isAudioRecordPermissionGranted", null).getBoolean("keyPermissionGrant"));
        Bundle asked = new Bundle();
        asked.putStringArray("keyPermissionsList", new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT});
        assertEquals("", call("getPregrantedPermissions", asked).getString("keyPregrantedPermissions"));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        assertTrue(call("isAudioRecordPermissionGranted", null).getBoolean("keyPermissionGrant"));
        assertFalse(call("isBluetoothConnectPermissionGranted", null).getBoolean("keyPermissionGrant"));
        assertEquals(Manifest.permission.RECORD_AUDIO, call("getPregrantedPermissions", asked).getString("keyPregrantedPermissions"));
    }

    @Test
    public void grantRequestOpensTheActivityAndItsAnswerIsRemembered() {
        call("activatePermissionManager", null);
        call("grantBluetoothConnectPermission", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GrantPermissionActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new String[] {Manifest.permission.BLUETOOTH_CONNECT}, started.getStringArrayExtra("keyPermissionsList"));
        assertFalse(call("IsBluetoothConnectPromptedUserBefore", null).getBoolean("keyPermissionHasPromptedUserBefore"));

        // The user denies in the activity the request opened; its broadcasts reach the helper.
        GrantPermissionActivity activity = Robolectric.buildActivity(GrantPermissionActivity.class, started).setup().get();
        activity.onRequestPermissionsResult(101, new String[] {Manifest.permission.BLUETOOTH_CONNECT}, new int[] {-1});
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertTrue(call("IsBluetoothConnectPromptedUserBefore", null).getBoolean("keyPermissionHasPromptedUserBefore"));
        assertFalse(call("isBluetoothConnectPermissionGranted", null).getBoolean("keyPermissionGrant"));
    }
}
