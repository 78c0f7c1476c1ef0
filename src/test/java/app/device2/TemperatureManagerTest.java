package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.os.SemTemperatureManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.container.OverHeatChecker;
import model.TemperatureState;

@RunWith(RobolectricTestRunner.class)
public class TemperatureManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        SemTemperatureManager.setTemperature(9, null);
        SemTemperatureManager.setTemperature(1, null);
    }

    private void tick() {
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reading is polled on TIME_TICK and a changed value reaches the overheat checker's listener. */
    @Test
    public void temperatureIsReadOnTickAndAChangeIsDispatched() {
        SemTemperatureManager.setTemperature(9, 412);
        OverHeatChecker checker = OverHeatChecker.provideOverHeatChecker();
        checker.registerOverheatChangedListener(context, null);

        tick();
        assertEquals(41.2f, checker.lastTemperature, 0.001f);
        assertEquals(TemperatureState.Under43, checker.displayController);
        assertFalse(checker.isOverheated());

        SemTemperatureManager.setTemperature(9, 503);
        tick();
        assertEquals(50.3f, checker.lastTemperature, 0.001f);
        assertEquals(TemperatureState.Over50, checker.displayController);
        assertTrue(checker.isOverheated());

        checker.unregisterOverheatChangedListener(context);
        SemTemperatureManager.setTemperature(9, 300);
        tick();
        assertEquals(50.3f, checker.lastTemperature, 0.001f);
    }

    /** The surface sensor falls back to the battery one, and no sensor reads as -999; 47 degrees alone starts a wait. */
    @Test
    public void fallbackNoReadingAndTheFortySevenDegreeWait() {
        TemperatureManager manager = TemperatureManager.provideDeviceTemperatureManager();
        SemTemperatureManager.setTemperature(1, 365);
        assertEquals(36.5f, manager.getDeviceTemperature(), 0.001f);
        SemTemperatureManager.setTemperature(1, null);
        assertEquals(-999.0f, manager.getDeviceTemperature(), 0.001f);

        SemTemperatureManager.setTemperature(9, 480);
        OverHeatChecker checker = OverHeatChecker.provideOverHeatChecker();
        checker.registerOverheatChangedListener(context, null);
        tick();
        assertFalse(checker.isOverheated());
        assertTrue(checker.overheatStartTime > 0L);
        checker.unregisterOverheatChangedListener(context);
    }
}
