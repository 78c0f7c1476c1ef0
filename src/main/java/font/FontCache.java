package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The loaded typefaces by key, the loads waiting for a result by key, and the thread that loads. */
public abstract class FontCache {
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    public static final ThreadPoolExecutor executor;
    public static final Object pendingLock = new Object();
    public static final HashMap<String, ArrayList<ResultWaiter>> pendingCallbacks = new HashMap<>();

    static {
        PriorityThreadFactory factory = new PriorityThreadFactory();
        factory.threadName = "fonts";
        factory.priority = android.os.Process.THREAD_PRIORITY_BACKGROUND;
        executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), factory);
        executor.allowCoreThreadTimeOut(true);
    }

    /** Loads the typeface of the request in this thread (from the cache when there) and caches it under key. */
    public static FontLoadResult loadFont(String key, Context context, FontRequest request, int style) {
        Typeface cached = typefaceCache.get(key);
        if (cached != null) {
            return new FontLoadResult(cached);
        }
        FontFamilyResult family;
        try {
            family = FontProvider.query(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontLoadResult(-1);
        }
        int status = statusOf(family);
        if (status != 0) {
            return new FontLoadResult(status);
        }
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, family.getFonts(), style);
        if (typeface == null) {
            return new FontLoadResult(-3);
        }
        typefaceCache.put(key, typeface);
        return new FontLoadResult(typeface);
    }

    private static int statusOf(FontFamilyResult family) {
        if (family.getStatusCode() != FontFamilyResult.STATUS_OK) {
            return family.getStatusCode() == FontFamilyResult.STATUS_WRONG_CERTIFICATES ? -2 : -1;
        }
        FontInfo[] fonts = family.getFonts();
        if (fonts == null || fonts.length == 0) {
            return 1;
        }
        for (FontInfo font : fonts) {
            int code = font.getResultCode();
            if (code != FontsContractCompat.Columns.RESULT_CODE_OK) {
                return code < 0 ? -3 : code;
            }
        }
        return 0;
    }
}
