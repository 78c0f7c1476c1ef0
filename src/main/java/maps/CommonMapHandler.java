package maps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.mdx.telvitra.phoneplugin.model.ErrorCode;
import com.samsung.android.mdx.telvitra.phoneplugin.model.MapResult;
import com.samsung.android.mdx.telvitra.phoneplugin.model.MapResultBuilder;
import com.samsung.android.mdx.telvitra.phoneplugin.model.MapsAction;
import com.samsung.android.mdx.telvitra.phoneplugin.model.ParamType;
import com.samsung.android.mdx.telvitra.phoneplugin.model.WarningCode;

import logging.Logger2;

/**
 * Handler for any map app through plain geo: intents. A geo: intent carries only the place, so
 * a navigation mode or avoided paths are reported back as ignored.
 */
public class CommonMapHandler extends MapHandler {
    private static final String TAG = "CommonMapHandler";

    @Override
    public MapResult startNavigation(Context context, MapsAction mapsAction) {
        MapResultBuilder builder = new MapResultBuilder();
        if (mapsAction == null || mapsAction.latitude == null || mapsAction.longitude == null) {
            return builder.setResult(false).setErrorCode(ErrorCode.GEOLOCATION_INFO_MISSED).build();
        }
        if (mapsAction.naviMode != 0) {
            builder.addIgnoredParam(ParamType.NAVI_MODE);
        }
        if (mapsAction.avoidPathSet != null && mapsAction.avoidPathSet.length > 0) {
            builder.addIgnoredParam(ParamType.AVOID_PATH);
        }
        if (!builder.ignoredParamTypes.isEmpty()) {
            builder.setWarningCode(WarningCode.PARAMS_IGNORED);
        }
        String place = mapsAction.latitude + "," + mapsAction.longitude;
        return launch(context, Uri.parse("geo:" + place + "?q=" + Uri.encode(place)), builder);
    }

    public MapResult findLocation(Context context, MapsAction mapsAction) {
        MapResultBuilder builder = new MapResultBuilder();
        if (mapsAction == null || mapsAction.query == null || mapsAction.query.trim().isEmpty()) {
            return builder.setResult(false).setErrorCode(ErrorCode.QUERY_STRING_MISSED).build();
        }
        return launch(context, Uri.parse("geo:0,0?q=" + Uri.encode(mapsAction.query)), builder);
    }

    private MapResult launch(Context context, Uri uri, MapResultBuilder builder) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.e(TAG, "no map app for " + uri);
            return builder.setResult(false).setErrorCode(ErrorCode.NOT_FOUND_MAP_APP).build();
        }
        return builder.setResult(true).build();
    }
}
