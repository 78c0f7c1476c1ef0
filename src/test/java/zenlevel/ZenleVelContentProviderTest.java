package zenlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.microsoft.appmanager.ContextResponseProvider;

import appcontext.Requester;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser's recent tabs reach the requester's provider through the ZenleVel provider once it asked. */
@RunWith(RobolectricTestRunner.class)
public class ZenleVelContentProviderTest {
    private Application app;
    private ContextResponseProvider companion;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ZenleVelManager.instance = null;
        ZenleVelManager.getInstance().init(app);
        companion = Requester.responses();
    }

    @After
    public void tearDown() {
        ZenleVelManager.getInstance().deinit(app);
    }

    private static Bundle tab(long time, String url, String title) {
        Bundle tab = new Bundle();
        tab.putLong("time_stamp", time);
        tab.putString("url", url);
        tab.putString("title", title);
        return tab;
    }

    private void send(Bundle tabs) {
        Bundle extras = new Bundle();
        extras.putBundle("key_browser_list", tabs);
        app.getContentResolver().call(ZenleVelContract.CONTENT_URI, "ZenleVelManager@notifyListUpdated",
                app.getPackageName(), extras);
    }

    @Test
    public void theTabsWithUrlAndTitleAreSentWithTheFirstOneNewest() throws Exception {
        assertNotNull(Requester.request(Requester.COMPANION, 2));
        assertEquals(1, Requester.await(companion, "browserContextEmpty").size());
        Bundle tabs = new Bundle();
        tabs.putInt("tab_count", 3);
        tabs.putBundle("0", tab(100L, "https://example.com/a", "A"));
        tabs.putBundle("1", tab(300L, "https://example.com/b", "B"));
        tabs.putBundle("2", tab(200L, "https://example.com/c", null));
        send(tabs);

        ContentValues sent = Requester.await(companion, "browserContext").get(0);
        assertEquals("com.sec.android.app.sbrowser", sent.getAsString("packageName"));
        assertEquals(301L, (long) sent.getAsLong("lastUpdatedTime"));
        JSONArray sentTabs = new JSONArray(sent.getAsString("browserContext"));
        assertEquals(2, sentTabs.length());
        JSONObject first = sentTabs.getJSONObject(0);
        assertEquals("https://example.com/a", first.getString("webUri"));
        assertEquals(301L, first.getLong("timestamp"));
        assertEquals("B", sentTabs.getJSONObject(1).getString("title"));
    }

    @Test
    public void anUnchangedListIsNotSentAgain() throws Exception {
        Requester.request(Requester.COMPANION, 2);
        Bundle tabs = new Bundle();
        tabs.putInt("tab_count", 1);
        tabs.putBundle("0", tab(100L, "https://example.com/a", "A"));
        send(tabs);
        assertEquals(1, Requester.await(companion, "browserContext").size());
        send(tabs);
        Thread.sleep(200);
        assertEquals(1, Requester.received(companion, "browserContext").size());
    }

    @Test
    public void aPackageThatIsNotApprovedIsRefused() throws Exception {
        assertNull(Requester.request("com.example.stranger", 2));
        Bundle tabs = new Bundle();
        tabs.putInt("tab_count", 1);
        tabs.putBundle("0", tab(100L, "https://example.com/a", "A"));
        send(tabs);
        Thread.sleep(200);
        assertTrue(Requester.received(companion, "browserContext").isEmpty());
    }
}
