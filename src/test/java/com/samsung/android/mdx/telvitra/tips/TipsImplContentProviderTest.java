package com.samsung.android.mdx.telvitra.tips;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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
public class TipsImplContentProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private boolean tryShow(int event) {
        ContentProvider provider = Robolectric.setupContentProvider(TipsImplContentProvider.class, "com.samsung.android.mdx.telvitra.Tips.Provider");
        ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(app.getPackageName());
        Bundle extras = new Bundle();
        extras.putInt("just_in_tips_event", event);
        return provider.call("tips@tryShowNotification", null, extras).getBoolean("tryShowNotificationValue");
    }

    @Test
    public void tipIsShownForTheEventUnlessNotificationsAreOff() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertTrue(tryShow(7));
        assertNotNull(shadowOf(manager).getNotification(7));

        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(tryShow(8));
        assertNull(shadowOf(manager).getNotification(8));
    }
}
