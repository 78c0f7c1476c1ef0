package com.samsung.android.mdx.telvitra.proximity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

@RunWith(RobolectricTestRunner.class)
public class ProximityContentProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void altUiNotificationFromThePcIsPostedOnItsOwnChannel() {
        ContentProvider provider = Robolectric.setupContentProvider(ProximityContentProvider.class,
                "com.samsung.android.mdx.telvitra.Proximity.Provider");
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(app.getPackageName());
        Bundle extras = new Bundle();
        extras.putParcelable("keyProximityNotification", new Notification.Builder(app, "pc_proximity")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("Your PC is near").build());

        provider.call("proximity@triggerProximityAltUINotification", null, extras);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getNotification(17);
        assertEquals("Your PC is near", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("pc_proximity").getImportance());
    }
}
