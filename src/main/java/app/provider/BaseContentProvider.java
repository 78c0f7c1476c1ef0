/*
 * A base content provider that answers every standard query, insert, update and delete with an
 * empty result. It gives subclasses caller checks that take the same method, arg and extras a
 * provider call receives. Each check logs the call, looks up the calling package and asks
 * CallerValidator whether that package may proceed. The check uses either the default policy list
 * or one the subclass supplies. getSubMethod strips the prefix up to the last @ from a method
 * name.
 */
package app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import logging.Logger2;

public abstract class BaseContentProvider extends ContentProvider {
    public static final String YPC_PACKAGE_NAME = "com.microsoft.appmanager";
    public static final String SAMPLE_APP_PACKAGE_NAME = "com.samsung.android.mdx.sample";
    private static final String TAG = "BaseContentProvider";

    /**
     * The default data operations do nothing: delete and update report 0 rows, insert and query
     * return null, and getType returns null.
     */
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    // Returns true when the caller is rejected.
    public boolean checkCallerAvailable(String method, String arg, Bundle bundle) {
        String callingpackageName = this.logCallAndGetPackage(method, arg, bundle);
        if (!CallerValidator.isAvailableCaller(this.getContext(), callingpackageName)) {
            Logger2.e("BaseContentProvider", "Fail to isAvailableCaller() : " + callingpackageName);
            return true;
        }
        return false;
    }

    // Returns true when the caller is rejected.
    public boolean checkCallerAvailable(String method, String arg, Bundle bundle, List<String> policyPackageList) {
        String callingpackageName = this.logCallAndGetPackage(method, arg, bundle);
        if (!CallerValidator.isAvailableCaller(this.getContext(), callingpackageName, policyPackageList)) {
            Logger2.e("BaseContentProvider", "Fail to isAvailableCaller() : " + callingpackageName);
            return true;
        }
        return false;
    }

    public String getCallingPackageName() {
        String callingPackage;
        try {
            // A SecurityException from the platform is logged and turned into an empty name, which
            // CallerValidator then rejects as an empty package.
            callingPackage = this.getCallingPackage();
        } catch (SecurityException ex) {
            Logger2.e("BaseContentProvider", ex.getMessage());
            callingPackage = "";
        }
        return callingPackage;
    }

    public final String logCallAndGetPackage(String method, String arg, Bundle bundle) {
        String callingPackageName = this.getCallingPackageName();
        Logger2.d("BaseContentProvider", "call: package = " + callingPackageName + " / arg = " + arg + " / extras = " + bundle + " / method = " + method);
        return callingPackageName;
    }

    public String getSubMethod(String method) {
        // Keeps the text after the last @. If there is no @, lastIndexOf gives -1 and the whole
        // name is kept. For example, "a@b@sync" yields "sync", and "sync" stays "sync".
        String subMethod = method.substring(method.lastIndexOf("@") + 1);
        Logger2.i("BaseContentProvider", "call: method = " + method + " / subMethod = " + subMethod);
        return subMethod;
    }
}
