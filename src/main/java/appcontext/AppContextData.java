package appcontext;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.context.WebPageInfo;

/**
 * The context one app hands to the sync service: its id and its browser tabs, or the flag that it
 * has none.
 */
public final class AppContextData {
    public final List<WebPageInfo> browserContexts = new ArrayList<>();
    public boolean browserContextEmpty;
    public String appId;

    public void addBrowserContext(long timestamp, Uri uri, String title, byte[] favIcon) {
        browserContexts.add(new WebPageInfo(timestamp, uri, title, favIcon));
    }

    public void setBrowserContextEmptyFlag(boolean empty) {
        browserContextEmpty = empty;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public List<WebPageInfo> getBrowserContexts() {
        return browserContexts;
    }

    public boolean isBrowserContextEmpty() {
        return browserContextEmpty;
    }
}
