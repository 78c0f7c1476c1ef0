package com.samsung.android.mdx.telvitra.system;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.samsung.android.mdx.telvitra.system.arch.InputInjectorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InputInjectorManagerTest {
    @Test
    public void motionEventsAreInjectedIntoTheTargetDisplayAndPulledInsideIt() throws Exception {
        // The manager is a process singleton that keeps the first context; start from this test's app.
        ReflectionHelpers.setStaticField(SystemInjection.class, "inputInjectorManager", null);
        int displayId = ShadowDisplayManager.addDisplay("w400dp-h800dp");
        InputInjectorManager injector = SystemInjection.provideInputInjectorManager(RuntimeEnvironment.getApplication());

        // A key event shows the display the injector set (Robolectric keeps no display id on a MotionEvent).
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        injector.inject(key, 0, displayId, false);
        long deadline = System.currentTimeMillis() + 5000;
        while (injector.getLastTargetDisplayId() != displayId && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertEquals(displayId, injector.getLastTargetDisplayId());
        assertEquals(displayId, key.getDisplayId());

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120f, 240f, 0);
        injector.inject(down, 0, displayId, false);
        awaitLastPoint(injector, 120f);
        assertEquals(MotionEvent.ACTION_DOWN, injector.getLastAction());

        // A point past the right edge of the 400 px wide display is moved 50 px inside it.
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 1000f, 240f, 0);
        injector.inject(move, 0, displayId, false);
        awaitLastPoint(injector, 350f);
        assertEquals(MotionEvent.ACTION_MOVE, injector.getLastAction());
    }

    private static void awaitLastPoint(InputInjectorManager injector, float x) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            PointF point = injector.getLastTouchPoint();
            if (point != null && point.x == x) {
                return;
            }
            Thread.sleep(10);
        }
        assertEquals(x, injector.getLastTouchPoint() == null ? Float.NaN : injector.getLastTouchPoint().x, 0f);
    }
}
