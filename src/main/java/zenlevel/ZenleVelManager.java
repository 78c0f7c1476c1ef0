/*
 * Lazily created singleton that turns a Bundle of recent browser tabs into RecentTab objects and
 * sends them as AppContextData when they differ from the list sent before. init broadcasts the
 * enabled action, stores the application context and registers ZenleVelListener, which sets
 * connected on a type-2 request. notifyListUpdated sends only when both context and connected are
 * set. setRecentBrowserList parses and compares under the instance lock and then notifies, while
 * deinit broadcasts the disabled action and undoes init.
 */
package zenlevel;

import appcontext.AppContextData;
import appcontext.AppContextHandler;
import font.TabOrderComparator;
import logging.Logger2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ZenleVelManager {
    public Context context;
    public boolean connected = false;
    /**
     * Null until the first setRecentBrowserList; isRecentBrowserListEmpty treats null as empty.
     */
    public ArrayList recentBrowserList;
    public final ZenleVelListener listener = new ZenleVelListener(this);
    /**
     * Holds the list last treated as changed. It starts empty, so a first empty tab list counts as
     * unchanged and sends nothing, while any nonempty one differs in size.
     */
    public List lastNotifiedList = new ArrayList();
    public final TabOrderComparator tabComparator = new TabOrderComparator(4);
    /**
     * volatile lets the unlocked test in getInstance see a fully built instance.
     */
    public static volatile ZenleVelManager instance;

    public ZenleVelManager() {
    }

    public static ZenleVelManager getInstance() {
        if (instance == null) {
            synchronized (ZenleVelManager.class) {
                if (instance == null) {
                    instance = new ZenleVelManager();
                }
            }
        }
        return instance;
    }

    /**
     * The broadcast uses the passed context because the stored one is cleared here. The listener
     * registered in init is replaced with null.
     */
    public void deinit(Context context) {
        Logger2.i("ZenleVelManager", "deinit");
        context.getApplicationContext().sendBroadcast(new Intent("com.samsung.intent.action.SBROWSER_LINK_TO_WINDOW_DISABLED"));
        this.context = null;
        this.connected = false;
        AppContextHandler.handler.setAppContextEventHandler(null);
    }

    public void enableZenleVel(Context context) {
        context.sendBroadcast(new Intent("com.samsung.intent.action.SBROWSER_LINK_TO_WINDOW_ENABLED"));
    }

    /**
     * The listener is registered only after the context is stored, so a type-2 request that
     * arrives later finds context already set.
     */
    public void init(Context context) {
        Logger2.i("ZenleVelManager", "init");
        this.enableZenleVel(context.getApplicationContext());
        this.context = context.getApplicationContext();
        AppContextHandler.handler.setAppContextEventHandler(this.listener);
    }

    public boolean isRecentBrowserListEmpty() {
        ArrayList arrayList = this.recentBrowserList;
        return arrayList == null || arrayList.isEmpty();
    }

    public void notifyListUpdated() {
        Logger2.i("ZenleVelManager", "notifyListUpdated");
        // Without a stored context or a connection, the update is only logged and not queued. The
        // listener's type-2 request calls this again once connected.
        if (this.context != null && this.connected) {
            int n;
            AppContextData appContextData = new AppContextData();
            if (!this.isRecentBrowserListEmpty()) {
                Iterator iterator = this.recentBrowserList.iterator();
                while (iterator.hasNext()) {
                    RecentTab recentTab = (RecentTab)iterator.next();
                    n = recentTab.getFavIcon() != null ? recentTab.getFavIcon().length : 0;
                    Logger2.d("ZenleVelManager", "DataInfo > timeStamp : " + recentTab.getTimeStamp() + ", favIcon size : " + n);
                    appContextData.addBrowserContext(recentTab.getTimeStamp(), recentTab.getUri(), recentTab.getTabTitle(), recentTab.getFavIcon());
                }
            } else {
                // An empty or never-set list is sent as the empty flag rather than as zero
                // entries.
                appContextData.setBrowserContextEmptyFlag(true);
            }
            appContextData.setAppId("com.sec.android.app.sbrowser");
            AppContextHandler.handler.sendAppContext(this.context, appContextData);
            return;
        }
        Logger2.i("ZenleVelManager", "Cannot notify list updated");
    }

    /**
     * Wraps the given bundle under key_browser_list and has the provider at CONTENT_URI run its
     * notify method, passing this package name as the argument. The IllegalArgumentException that
     * ContentResolver.call throws for an unknown provider is rethrown as IllegalStateException.
     */
    public void notifyListUpdated_forTest(Context context, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        bundle2.putBundle("key_browser_list", bundle);
        try {
            Context context2 = context.getApplicationContext();
            if (context2 != null) {
                Logger2.d("ZenleVelContentProvider", "ContentProvider for Test");
                context2.getContentResolver().call(ZenleVelContract.CONTENT_URI, "ZenleVelManager@notifyListUpdated", context2.getPackageName(), bundle2);
            }
            return;
        }
        catch (IllegalArgumentException illegalArgumentException) {
            Logger2.e("ZenleVelManager", "notifyListUpdated : e = " + illegalArgumentException.getMessage());
            throw new IllegalStateException("notifyListUpdated is not supported");
        }
    }

    public void setRecentBrowserList(Bundle bundle) {
        int n;
        Logger2.i("ZenleVelManager", "setRecentBrowserList");
        // Tabs are read from sub-bundles keyed "0" up to tab_count minus one. A missing count
        // reads as 0 and gives an empty list.
        int n2 = bundle.getInt("tab_count");
        this.recentBrowserList = new ArrayList();
        long l = 0L;
        for (n = 0; n < n2; ++n) {
            Bundle tabBundle = bundle.getBundle(Integer.toString(n));
            if (tabBundle == null) continue;
            long l2 = tabBundle.getLong("time_stamp");
            String string = tabBundle.getString("url");
            Uri uri = string != null && !string.isEmpty() ? Uri.parse(string) : null;
            string = tabBundle.getString("title");
            byte[] byArray = tabBundle.getByteArray("favicon");
            // A tab is kept only if both url and title are non-empty; the favicon may be null.
            // Only kept tabs count toward the maximum time stamp.
            if (uri != null && string != null && !string.isEmpty()) {
                // With kept stamps 100, 300, 200, l ends at 300 and the first tab is restamped
                // 301. With 300 and 100, the first tab already holds the maximum and keeps it.
                if (l < l2) {
                    l = l2;
                }
                this.recentBrowserList.add(new RecentTab(l2, uri, string, byArray));
                continue;
            }
            Logger2.e("ZenleVelManager", "tabUrl or tabTitle is null");
        }
        // The first tab is given a time stamp newer than every other tab.
        if (!this.recentBrowserList.isEmpty() && ((RecentTab)this.recentBrowserList.get(0)).getTimeStamp() < l) {
            ((RecentTab)this.recentBrowserList.get(0)).setTimeStamp(l + 1L);
        }
        // changed is decided under the instance lock, but notifyListUpdated runs after the lock is
        // released.
        boolean changed = false;
        synchronized (this) {
            if (this.recentBrowserList == null) {
                return;
            }
            // A difference in size alone counts as a change, and that list is sent in bundle
            // order.
            if (this.recentBrowserList.size() != this.lastNotifiedList.size()) {
                this.lastNotifiedList = this.recentBrowserList;
                changed = true;
            } else {
                // Both lists are sorted by tabComparator so that pairs line up. A change then
                // means a different title or Uri at some position, or a favicon appearing where
                // there was none. Time stamps, a dropped favicon and changed favicon bytes do not
                // count, and the list is sent in sorted order.
                this.lastNotifiedList.sort(this.tabComparator);
                this.recentBrowserList.sort(this.tabComparator);
                for (n = 0; n < this.lastNotifiedList.size(); ++n) {
                    RecentTab recentTab = (RecentTab)this.recentBrowserList.get(n);
                    RecentTab lastTab = (RecentTab)this.lastNotifiedList.get(n);
                    if (!recentTab.getTabTitle().equals(lastTab.getTabTitle()) || !recentTab.getUri().equals(lastTab.getUri())
                            || lastTab.getFavIcon() == null && recentTab.getFavIcon() != null) {
                        this.lastNotifiedList = this.recentBrowserList;
                        changed = true;
                        break;
                    }
                }
            }
        }
        if (changed) {
            this.notifyListUpdated();
        }
    }
}
