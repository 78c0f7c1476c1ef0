/*
 * Holds a web page's timestamp, URI, title and optional favicon bytes, all set once in the
 * constructor. The URI and title must be non-null, while a null favicon is allowed and stays null.
 */
package app.context;

import android.net.Uri;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class WebPageInfo {
    public final byte[] favIcon;
    public final long timestamp;
    public final Uri webUri;
    public final String title;

    public WebPageInfo(long timestamp, Uri webUri, String title, byte[] favIcon) {
        super();
        Intrinsics.checkNotNullParameter(webUri, "webUri");
        Intrinsics.checkNotNullParameter(title, "title");
        this.timestamp = timestamp;
        this.webUri = webUri;
        this.title = title;
        if (favIcon != null) {
            // The favicon is copied on the way in, so later changes to the caller's array do not
            // reach the stored bytes.
            favIcon = Arrays.copyOf(favIcon, favIcon.length);
        }
        this.favIcon = favIcon;
    }

    public final byte[] getFavIcon() {
        if (this.favIcon != null) {
            // The favicon is cloned on the way out, so a caller that edits the returned array
            // leaves the stored bytes unchanged.
            return this.favIcon.clone();
        }
        return null;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Uri getWebUri() {
        return this.webUri;
    }
}
