/*
 * Switches the app between two launcher entry points and, where RegionUtils.isChnModel() is true,
 * keeps a matching dynamic shortcut. applyEnabledState enables exactly one of two activity
 * components according to its flag. It then clears dynamic shortcuts and, when the flag is true,
 * publishes one shortcut whose label depends on isHomeScreenOnly. That method reads the home mode
 * from a content provider.
 */
package app.telvitra.tile;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.mdx.telvitra.tileservice.RemoveShortcutActivity;

import app.device2.RegionUtils;
import app.res.DrawableRes;
import app.res.StringRes;

import java.util.Arrays;
import java.util.List;

public final class LauncherShortcutHelper {
    private static final String HOME_MODE_CHANGED_URI = "content://com.sec.android.app.launcher.settings/settings";
    private static final String HOME_MODE_CHANGED_METHOD = "get_home_mode";
    private static final String HOME_MODE_CHANGED_ARG = "home_mode";
    private static final String HOME_ONLY_MODE_ARG = "home_only_mode";
    private static final String SHORTCUT_ID = "remove-shortcut";

    public final Context context;

    public LauncherShortcutHelper(Context context) {
        this.context = context;
    }

    /**
     * With the flag true, the finder activity is disabled, the dummy is enabled and the
     * remove-shortcut is published. With it false, the finder is enabled, the dummy is disabled
     * and dynamic shortcuts are cleared with none added. DONT_KILL_APP keeps the process running
     * across both component changes.
     */
    public void applyEnabledState(boolean isLunchedByOtaDownloadFinish) {
        ComponentName componentName = new ComponentName(context, "com.samsung.android.mdx.telvitra.tileservice.LinkToWidowsFinderActivity");
        context.getPackageManager().setComponentEnabledSetting(componentName,
                isLunchedByOtaDownloadFinish ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        ComponentName dummyComponent = new ComponentName(context,
                "com.samsung.android.mdx.telvitra.tileservice.LinkToWidowsLauncherActivityDummy");
        context.getPackageManager().setComponentEnabledSetting(dummyComponent,
                isLunchedByOtaDownloadFinish ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        if (RegionUtils.isChnModel()) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                try {
                    // Existing dynamic shortcuts are removed first, so a false flag leaves none
                    // behind and a true flag leaves only the one set below.
                    if (!shortcutManager.getDynamicShortcuts().isEmpty()) {
                        shortcutManager.removeAllDynamicShortcuts();
                    }

                    if (isLunchedByOtaDownloadFinish) {
                        Intent requestShortcutIntent = new Intent(context, RemoveShortcutActivity.class);
                        requestShortcutIntent.setAction(Intent.ACTION_VIEW);

                        List<ShortcutInfo> dynamicShortcuts = Arrays.asList(
                                new ShortcutInfo.Builder(context, SHORTCUT_ID)
                                        .setRank(0)
                                        .setIcon(Icon.createWithResource(context, DrawableRes.remove_home_screen_icon))
                                        .setShortLabel(isHomeScreenOnly(context) ? context.getString(StringRes.remove_from_home_screen) : context.getString(StringRes.remove_from_apps_screen))
                                        .setIntent(requestShortcutIntent)
                                        .build()
                        );

                        // setDynamicShortcuts replaces the whole dynamic list with this single
                        // entry.
                        shortcutManager.setDynamicShortcuts(dynamicShortcuts);
                    }
                } catch (Throwable throwable) {
                    // Any failure in the shortcut block is only printed, including one thrown from
                    // isHomeScreenOnly, and the component states set above stay as they are.
                    throwable.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when the provider answers with a bundle whose home_mode string equals
     * home_only_mode. A null context, a null bundle, a missing or different value, or an
     * IllegalArgumentException from the call all give false. Other exceptions reach the caller.
     */
    public boolean isHomeScreenOnly(Context context) {
        boolean isHomeScreenOnly = false;
        if (context == null) {
            return false;
        }
        try {
            Bundle settings = context.getContentResolver().call(Uri.parse(HOME_MODE_CHANGED_URI), HOME_MODE_CHANGED_METHOD, HOME_MODE_CHANGED_ARG, null);
            if (settings != null) {
                String homeMode = settings.getString(HOME_MODE_CHANGED_ARG);
                isHomeScreenOnly = HOME_ONLY_MODE_ARG.equals(homeMode);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return isHomeScreenOnly;
    }
}
