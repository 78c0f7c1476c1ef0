package zenlevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import app.context.ContextTypeHolder;
import app.context.WebPageInfo;
import appcontext.AppContextData;
import appcontext.AppContextHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser's recent tabs reach the app-context service through the ZenleVel provider. */
@RunWith(RobolectricTestRunner.class)
public class ZenleVelContentProviderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ZenleVelManager.instance = null;
        ZenleVelManager.getInstance().init(app);
        ContextTypeHolder request = new ContextTypeHolder();
        request.setType(2);
        AppContextHandler.handler.onContextRequest(request);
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
    public void theTabsWithUrlAndTitleAreSentWithTheFirstOneNewest() {
        assertTrue(AppContextHandler.handler.getLastSentAppContext().isBrowserContextEmpty());
        Bundle tabs = new Bundle();
        tabs.putInt("tab_count", 3);
        tabs.putBundle("0", tab(100L, "https://example.com/a", "A"));
        tabs.putBundle("1", tab(300L, "https://example.com/b", "B"));
        tabs.putBundle("2", tab(200L, "https://example.com/c", null));
        send(tabs);

        AppContextData sent = AppContextHandler.handler.getLastSentAppContext();
        assertEquals("com.sec.android.app.sbrowser", sent.getAppId());
        assertEquals(2, sent.getBrowserContexts().size());
        WebPageInfo first = sent.getBrowserContexts().get(0);
        assertEquals(Uri.parse("https://example.com/a"), first.getWebUri());
        assertEquals(301L, first.getTimestamp());
        assertEquals("B", sent.getBrowserContexts().get(1).getTitle());
    }

    @Test
    public void anUnchangedListIsNotSentAgain() {
        Bundle tabs = new Bundle();
        tabs.putInt("tab_count", 1);
        tabs.putBundle("0", tab(100L, "https://example.com/a", "A"));
        send(tabs);
        AppContextData sent = AppContextHandler.handler.getLastSentAppContext();
        send(tabs);
        assertTrue(sent == AppContextHandler.handler.getLastSentAppContext());
    }
}
