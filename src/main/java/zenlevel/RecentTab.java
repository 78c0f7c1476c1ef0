/*
 * Holds one browser tab's time stamp, Uri, title and favicon bytes as parsed by
 * ZenleVelManager.setRecentBrowserList. Only the time stamp can change, which that method uses to
 * make the first tab the newest.
 */
package zenlevel;

import android.net.Uri;

public final class RecentTab {
    public final byte[] favIcon;
    public final String tabTitle;
    public long timeStamp;
    public final Uri uri;

    public RecentTab(long l, Uri uri, String string, byte[] byArray) {
        this.timeStamp = l;
        this.uri = uri;
        this.tabTitle = string;
        this.favIcon = byArray;
    }

    public byte[] getFavIcon() {
        return this.favIcon;
    }

    public String getTabTitle() {
        return this.tabTitle;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setTimeStamp(long l) {
        this.timeStamp = l;
    }
}
