package com.samsung.android.mdx;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import locator.ServiceLocator;
import routineimpl.ConditionComponentHolder;
import welnetix.telvitra.action.WelnetixLinkActionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MdxApplicationTest {
    @Test
    public void appStartsFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MdxApplication);
        // onCreate ran: the routine SDK's holder is ready with the app's action handler.
        assertTrue(((ConditionComponentHolder) ServiceLocator.getInstance()).ready);
        assertTrue(((ConditionComponentHolder) ServiceLocator.getInstance()).actionHandler
                instanceof WelnetixLinkActionHandler);
    }
}
