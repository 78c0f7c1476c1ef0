package welnetix.alarm;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class WelnetixClient {
    public static final Uri providerUri = Uri.parse("content://com.sec.android.app.clockpackage.CapsuleProvider");
    /**
     * A single shared empty bundle, sent as "contextInfo" with every request.
     */
    public static final Bundle contextBundle = new Bundle();

    // Packs the URI's last path segment and query parameters into the bundle the capsule provider expects.
    public static Bundle buildActionBundle(Uri uri) {
        String path = uri.getLastPathSegment();
        Set<String> params = uri.getQueryParameterNames();

        Bundle bundle = new Bundle();
        bundle.putString("actionType", path);
        bundle.putBundle("contextInfo", contextBundle);

        HashMap<String, List<String>> paramBundle = new HashMap<>();

        if (null != params && params.size() > 0) {
            for (String param : params) {
                // Each name maps to all of its values, so alarmFindIds=3,7 becomes "alarmFindIds"
                // -> ["3,7"]; "params" is set only when the query has names.
                paramBundle.put(param, uri.getQueryParameters(param));
            }
            bundle.putSerializable("params", paramBundle);
        }
        return bundle;
    }

    public Bundle callWelnetixAction(Context context, Uri uri) {
        Bundle result = new Bundle();
        try {
            // For .../DisableAlarms/background the method is "DisableAlarms", while
            // buildActionBundle sets actionType to "background".
            String action = uri.getPathSegments().get(0);
            Bundle bundle = buildActionBundle(uri);
            Context context2 = context.getApplicationContext();
            if (context2 != null) {
                result = context2.getContentResolver().call(providerUri, action, context2.getPackageName(), bundle);
            } else {
                result = null;
            }
        } catch (IllegalArgumentException e) {

        }
        return result;
    }
}
