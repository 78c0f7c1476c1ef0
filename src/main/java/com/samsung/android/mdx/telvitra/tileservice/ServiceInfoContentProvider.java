/*
 * Answers cross-process call() requests with UI strings and the launcher-shortcut state. After the
 * caller gate, the method name is reduced to a sub-method that picks one branch, and each branch
 * builds a fresh Bundle. The string branches read resources from the provider's context, and the
 * description text depends on whether the device is a tablet. The launcher branches read or change
 * the enabled setting of a dummy launcher activity component.
 */
package com.samsung.android.mdx.telvitra.tileservice;

import app.provider.BaseContentProvider;

import app.res.StringRes;

import app.device2.DeviceTypes;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.telvitra.tile.LauncherShortcutHelper;

public class ServiceInfoContentProvider extends BaseContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A true result from checkCallerAvailable ends the call with null before any branch runs.
        if (checkCallerAvailable(method, arg, extras)) {
            return null;
        }

        String subMethod = getSubMethod(method);
        switch (subMethod) {
            case "getSettingsDescription":
                Bundle settingsDescriptionBundle = new Bundle();
                // Without a context the returned Bundle is empty rather than null, so callers have
                // to handle a missing key.
                if (getContext() != null) {
                    if (DeviceTypes.isTablet()) {
                        settingsDescriptionBundle.putString("settingsDescriptionStringValue", getContext().getString(StringRes.st_qp_description_tab));
                    } else {
                        settingsDescriptionBundle.putString("settingsDescriptionStringValue", getContext().getString(StringRes.st_qp_description));
                    }
                }

                return settingsDescriptionBundle;
            case "getNewBadgeString":
                Bundle newBadgeStringBundle = new Bundle();
                if (getContext() != null) {
                    newBadgeStringBundle.putString("newBadgeStringValue", getContext().getString(StringRes.api_new_badge));
                }

                return newBadgeStringBundle;
            case "getBrandName":
                Bundle brandNameStringBundle = new Bundle();
                if (getContext() != null) {
                    brandNameStringBundle.putString("brandNameStringValue", getContext().getString(StringRes.st_title));
                }

                return brandNameStringBundle;
            case "getLauncherIconEnabled":
                Bundle isLauncherIconEnabledBundle = new Bundle();
                if (getContext() != null) {
                    boolean isLauncherIconEnabled = false;
                    Context context = getContext();
                    if (context != null) {
                        PackageManager pm = context.getPackageManager();
                        if (pm != null) {
                            // Only an explicit ENABLED setting counts. A component still at
                            // COMPONENT_ENABLED_STATE_DEFAULT, or one that is DISABLED, reports
                            // false even if its manifest default is enabled.
                            isLauncherIconEnabled = pm.getComponentEnabledSetting(new ComponentName(context, "com.samsung.android.mdx.telvitra.tileservice.LinkToWidowsLauncherActivityDummy"))
                                    == android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                        }
                    }
                    isLauncherIconEnabledBundle.putBoolean("launcherIconEnabledValue", isLauncherIconEnabled);
                }

                return isLauncherIconEnabledBundle;
            case "setLauncherIconEnabled":
                Bundle outBundle = new Bundle();
                // Missing extras and a missing key both give false, so such a call disables the
                // shortcut; the returned Bundle is always empty.
                boolean enabled = extras != null && extras.getBoolean("launcherIconEnabledValue");
                new LauncherShortcutHelper(getContext()).applyEnabledState(enabled);
                return outBundle;
        }

        // Unrecognized sub-methods get null.
        return null;
    }
}
