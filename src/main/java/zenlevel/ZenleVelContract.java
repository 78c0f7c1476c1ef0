/*
 * Holds the provider Uri that notifyListUpdated_forTest passes to ContentResolver.call.
 */
package zenlevel;

import android.net.Uri;

public abstract class ZenleVelContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.mdx.telvitra.ZenleVel");
}
