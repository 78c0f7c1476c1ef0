package app.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.samsung.context.sdk.samsunganalytics.SamsungAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {
    private static List<Map<String, String>> awaitLogs(int count) throws InterruptedException {
        SamsungAnalytics sdk = SamsungAnalytics.getInstance();
        assertNotNull("MdxApplication.onCreate configures the SDK", sdk);
        long end = System.currentTimeMillis() + 5000;
        while (sdk.getLogs().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return sdk.getLogs();
    }

    /** After the app's own initialize, an event with a detail reaches the SDK on its own thread. */
    @Test
    public void eventWithDetailReachesTheSdkWithItsDimension() throws InterruptedException {
        assertTrue(AnalyticsLogger.isInitialized);

        AnalyticsLogger.sendEventLog("1025", "heat", 7L);

        Map<String, String> log = awaitLogs(1).get(0);
        assertEquals("999", log.get("screenView"));
        assertEquals("1025", log.get("eventName"));
        assertEquals("det=heat", log.get("dimension"));
        assertEquals("7", log.get("eventValue"));
    }

    /**
     * initialize seeds the three preferences and registers them; a background event is type 1; an empty event
     * id sends nothing, and the no-value marker sends no value.
     */
    @Test
    public void initializeSeedsPrefsAndSendRulesHold() throws InterruptedException {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0);
        assertEquals(-1, prefs.getInt("STATE_com.microsoft.appmanager", 0));
        assertEquals("1.0.22.10", prefs.getString("TARGET_LIBRARY", null));
        assertEquals(1, prefs.getInt("tile_added_state", 0));
        assertEquals(Set.of("STATE_com.microsoft.appmanager", "TARGET_LIBRARY", "tile_added_state"),
                SamsungAnalytics.getInstance().getSettingPrefs().get("PREF"));

        AnalyticsLogger.sendEventLog("", "ignored", 1L);
        AnalyticsLogger.sendBackgroundEventLog("2001", "bg");

        Map<String, String> log = awaitLogs(1).get(0);
        Thread.sleep(100);
        assertEquals(1, SamsungAnalytics.getInstance().getLogs().size());
        assertEquals("2001", log.get("eventName"));
        assertEquals("1", log.get("eventType"));
        assertEquals("det=bg", log.get("dimension"));
        assertTrue(!log.containsKey("eventValue"));
    }
}
