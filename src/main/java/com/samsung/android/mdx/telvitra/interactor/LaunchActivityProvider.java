package com.samsung.android.mdx.telvitra.interactor;

import app.provider.BaseContentProvider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Binder;
import android.os.Bundle;

import java.util.Objects;

import logging.Logger2;

/**
 * Starts an activity from an Intent passed in extras, running as this app. It always returns null.
 */
public class LaunchActivityProvider extends BaseContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Logger2.d("LaunchActivityProvider",
                "call: package = " + getCallingPackageName()
                        + " / arg = " + arg + " / extras = " + extras
                        + " / method = " + method);

        if (checkCallerAvailable(method, arg, extras)) {
            Logger2.i("LaunchActivityProvider", "Caller is not available");
            return null;
        }
        final long ident = Binder.clearCallingIdentity();
        switch (getSubMethod(method)) {
            case "start_activity": {
                // A missing intent skips the launch but still restores the identity.
                Intent intent = (Intent) extras.getParcelable("key_start_activity_intent");
                if (intent != null) {
                    String action = intent.getAction();
                    // VIEW intents whose scheme starts with "geo" or "google.navigation" are
                    // refused. Because of the prefix match, "geo" also matches "geofoo".
                    if (action != null && action.equals(Intent.ACTION_VIEW)) {
                        if (intent.getData() != null && intent.getData().getScheme() != null) {
                            if (intent.getData().getScheme().startsWith("geo") ||
                                    intent.getData().getScheme().startsWith("google.navigation")) {
                                // Every early return restores the calling identity first.
                                Binder.restoreCallingIdentity(ident);
                                return null;
                            }
                        }
                    }
                    Context context = getContext();
                    Objects.requireNonNull(context);
                    // Grant flags are stripped so the launched activity gets no URI permissions
                    // through this app's identity.
                    intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    ActivityInfo activityInfo = intent.resolveActivityInfo(
                            context.getPackageManager(), 0);
                    // An activity that resolves but is not exported is refused. An intent that
                    // resolves to nothing still goes on to startActivity.
                    if (activityInfo != null && !activityInfo.exported) {
                        Logger2.i("LaunchActivityProvider", "Target activity is not exported");
                        Binder.restoreCallingIdentity(ident);
                        return null;
                    }
                    // Required to start an activity from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = extras.getBundle("key_start_activity_bundle");
                    context.getApplicationContext().startActivity(intent, bundle);
                }
                break;
            }
        }
        Binder.restoreCallingIdentity(ident);
        return null;
    }
}
