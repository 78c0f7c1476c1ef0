package appcontext;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

import com.microsoft.appmanager.ContextResponseProvider;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The PC companion as app-context requester: its requests go through the app's entry point
 * (AppContextRequestProvider), and the responses land in its provider, the stubs/ stand-in.
 */
public final class Requester {
    public static final String COMPANION = "com.microsoft.appmanager";
    private static final String AUTHORITY = "com.samsung.android.mdx.telvitra.AppContext.Provider";

    private Requester() {
    }

    public static ContextResponseProvider responses() {
        return Robolectric.setupContentProvider(ContextResponseProvider.class,
                "com.microsoft.appmanager.ContextResponseProvider");
    }

    /** packageName asks for the given context type; null when the app refused it. */
    public static Uri request(String packageName, int type) {
        ContentProvider provider = Robolectric.setupContentProvider(AppContextRequestProvider.class, AUTHORITY);
        shadowOf(provider).setCallingPackage(packageName);
        ContentValues values = new ContentValues();
        values.put("requestedContextType", type);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://" + AUTHORITY), values);
    }

    /** The responses that hold the key, after waiting up to five seconds for the first. */
    public static List<ContentValues> await(ContextResponseProvider provider, String key) throws InterruptedException {
        for (int i = 0; i < 500 && received(provider, key).isEmpty(); i++) {
            Thread.sleep(10);
        }
        return received(provider, key);
    }

    public static List<ContentValues> received(ContextResponseProvider provider, String key) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : provider.responses) {
            if (row.containsKey(key)) {
                rows.add(row);
            }
        }
        return rows;
    }
}
