package maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.samsung.android.mdx.telvitra.phoneplugin.model.ErrorCode;
import com.samsung.android.mdx.telvitra.phoneplugin.model.MapsAction;

/**
 * Picks the handler for the phone's map app: the app that opens geo: links by default. No app
 * for geo: gives NOT_FOUND_MAP_APP; several apps and no default (the system chooser answers)
 * gives NOT_SUPPORT_DEFAULT_MAP_APP.
 */
public class MapHandlerRegistry {
    private static final Uri GEO = Uri.parse("geo:0,0");

    private final CommonMapHandler commonMapHandler = new CommonMapHandler();
    private ErrorCode errorCode = ErrorCode.UNKNOWN;

    public MapHandlerRegistry(Context context) {
    }

    public MapHandler grabProperMapHandler(Context context, MapsAction mapsAction) {
        ResolveInfo resolveInfo = resolveDefault(context);
        if (resolveInfo == null) {
            errorCode = ErrorCode.NOT_FOUND_MAP_APP;
            return null;
        }
        String packageName = resolveInfo.activityInfo.packageName;
        if ("android".equals(packageName)) {
            errorCode = ErrorCode.NOT_SUPPORT_DEFAULT_MAP_APP;
            return null;
        }
        commonMapHandler.setPackageName(packageName);
        return commonMapHandler;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public CommonMapHandler getCommonMapHandler() {
        return commonMapHandler;
    }

    /** The package that opens geo: links by default, or null when there is none. */
    public String getDefaultMapAppPackageName(Context context) {
        ResolveInfo resolveInfo = resolveDefault(context);
        if (resolveInfo == null || "android".equals(resolveInfo.activityInfo.packageName)) {
            return null;
        }
        return resolveInfo.activityInfo.packageName;
    }

    private static ResolveInfo resolveDefault(Context context) {
        ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, GEO), PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo == null || resolveInfo.activityInfo == null ? null : resolveInfo;
    }
}
