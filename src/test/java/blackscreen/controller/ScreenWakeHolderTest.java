package blackscreen.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenWakeHolderTest {
    @Test
    public void holdKeepsScreenOnUntilReleased() {
        ScreenWakeHolder holder = new ScreenWakeHolder();

        holder.holdScreen(RuntimeEnvironment.getApplication());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        holder.releaseScreen();
        assertFalse(lock.isHeld());
        // A second release, with nothing held, is harmless.
        holder.releaseScreen();
        assertFalse(lock.isHeld());
    }
}
