/*
 * Reads feature settings from a content provider by calling named methods on it, with the caller's
 * package name as the argument. A missing result or an IllegalArgumentException from the call is
 * turned into null or false.
 */
package solteren;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.Objects;

public final class SolteRenSettingFetcher {
    public static final Uri settingsUri =
        Uri.parse("content://com.samsung.android.sdk.mdx.bluetoothtransport.SolteRenSettingsProvider");

    public static Bundle querySetting(Context context, String method) {
        Context appContext = context.getApplicationContext();
        // Without an application context nothing can be queried, so callers get null.
        if (appContext == null) {
            return null;
        }

        String packageName = appContext.getPackageName();
        Log.d("SolteRenSettingFetcher", "packageName = " + packageName);
        // settingsUri picks the provider, method picks the setting, and the package name goes as
        // the argument.
        return appContext.getContentResolver().call(settingsUri, method, packageName, null);
    }

    public String getRFCommUUID(Context context) throws NullPointerException {
        Objects.requireNonNull(context, "Context must not be null.");
        try {
            Bundle result = querySetting(context, "METHOD_GET_RFCOMM_UUID");
            // A null bundle yields null.
            return result != null ? result.getString("EXTRA_KEY_VALUE") : null;
        } catch (IllegalArgumentException e) {
            Log.i("SolteRenSettingFetcher", e.toString());
            return null;
        }
    }

    public boolean getSolteRenEnabled(Context context) throws NullPointerException {
        Objects.requireNonNull(context, "Context must not be null.");
        try {
            Bundle result = querySetting(context, "METHOD_GET_INSTANT_HOTSPOT_ENABLED");
            // A missing key also reads as false, since Bundle.getBoolean defaults to false.
            return result != null ? result.getBoolean("EXTRA_KEY_VALUE") : false;
        } catch (IllegalArgumentException e) {
            Log.i("SolteRenSettingFetcher", e.toString());
            return false;
        }
    }
}
