/*
 * Builds the list of package names allowed to call in. Four built-in names always come first, even
 * when preferences are missing. Names stored as a JSON array string in private shared preferences
 * follow them. A malformed stored string throws in the JSONArray constructor before anything is
 * added, so only the error is logged and the built-ins alone are returned.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import logging.Logger2;
import app.policy.AllowedPackageManager;

public final class AllowedPackageManagerImpl implements AllowedPackageManager {

    private static final String TAG = "AllowedPackageManagerImpl";
    private static final String DEFAULT_PACKAGE_NAME = "com.microsoft.appmanager";
    private static final String SAMPLES_PACKAGE_NAME = "com.samsung.android.mdx.sample";
    private static final String PREF_NAME = "PREF";
    private static final String KEY_POLICY_PACKAGE_LIST = "policy_target_packages";
    public final SharedPreferences preferences;

    public AllowedPackageManagerImpl(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public ArrayList<String> getPolicyPackageList() {
        Logger2.d(TAG, "getPolicyTargetPackageList() : in");

        ArrayList<String> packageList = new ArrayList<>();

        packageList.add(DEFAULT_PACKAGE_NAME);
        packageList.add(SAMPLES_PACKAGE_NAME);
        packageList.add("com.microsoft.sample.aaowpartc");
        packageList.add("com.samsung.android.mdx.preview");

        if (null == preferences) {
            Logger2.e(TAG, "getPolicyTargetPackageList() : SharedPreferences is null.");
            return packageList;
        }

        // Null when nothing has been stored under the key, which leads to the informational log
        // below instead of parsing.
        String packageListString = preferences.getString(KEY_POLICY_PACKAGE_LIST, null);

        if (packageListString != null) {
            try {
                JSONArray jsonArray = new JSONArray(packageListString);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    // optString converts each element to text instead of throwing, so one odd
                    // element does not abort the loop.
                    String packageName = jsonArray.optString(i);
                    // Names equal to the first two built-ins are skipped; for example, stored [x,
                    // DEFAULT_PACKAGE_NAME] adds only x, giving five entries.
                    if (!DEFAULT_PACKAGE_NAME.equals(packageName) && !SAMPLES_PACKAGE_NAME.equals(packageName)) {
                        packageList.add(packageName);
                    }
                }
            } catch (JSONException e) {
                Logger2.e(TAG, e.getMessage());
            }
        } else {
            Logger2.i(TAG, "PolicyPackageList is not set. Add com.microsoft.appmanager");
        }

        return packageList;
    }
}
