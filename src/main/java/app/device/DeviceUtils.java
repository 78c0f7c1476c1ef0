/*
 * Gathers device facts such as API level, model code, form factor, country, platform version,
 * locale and connectivity. It uses them to build request URLs and page names for a content server,
 * and it also reads a connection's body as text. The network MCC and the platform version are
 * computed once and cached in static fields, so later calls return the first result. getServer and
 * getServerCountryTwoCode map the MCC to a region, and getServer falls back to a system country
 * property when no operator is known. getPageNameForFinder joins the platform version with the
 * phone or tablet suffix from SupportedLocales.
 */
package app.device;

import app.provider.DeviceVersionInfo;

import app.res.StringRes;

import logging.Logger2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Description: Device Information
 */
public abstract class DeviceUtils {
    public static final String TAG = "Tips" + DeviceUtils.class.getSimpleName();
    /**
     * Cache for getOneUIVersion; -1 means not yet computed.
     */
    public static int oneUIVersion = -1;
    /**
     * Cache for getMCC; -1 means not yet read, and 0 means no operator code was available.
     */
    public static int mcc = -1;

    public static String getAndroidAPILevel() {
        try {
            // Build.VERSION.SDK holds the API level as a string; parsing and reprinting it gives
            // plain decimal digits, and any parse failure returns the fixed string "1.0".
            Integer val = Integer.valueOf(Build.VERSION.SDK);
            return val.toString();
        } catch (Exception e) {
            return "1.0";
        }
    }

    public static String getCCFromCountryISO() {
        String countryIso = SemSystemProperties.get("ro.csc.countryiso_code");
        // The CSC country code is returned in its own case only when it matches KR, US or CN
        // ignoring case; any other or empty value becomes GC.
        String[] countryCode = {"KR", "US", "CN"};

        if (countryIso != null && !countryIso.isEmpty()) {
            for (int i = 0; i < 3; i++) {
                if (countryCode[i].equalsIgnoreCase(countryIso)) {
                    Log.i(TAG, "Networkoperator does not exists " + countryIso);
                    return countryIso;
                }
            }
        }
        countryIso = "GC";
        Log.i(TAG, "Networkoperator does not exists " + countryIso);
        return countryIso;

    }

    /**
     * Tries the radio product code, then Build.MODEL, then the factory model property, moving on
     * only while the current value is non-null and lacks the SM- prefix; a null at any step stops
     * the chain and is returned.
     */
    public static String getDeviceName() {
        String deviceName = SemSystemProperties.get("ril.product_code");
        if (deviceName != null && !deviceName.startsWith("SM-")) {
            deviceName = Build.MODEL;
        }
        if (deviceName != null && !deviceName.startsWith("SM-")) {
            deviceName = SemSystemProperties.get("ro.factory.model");
        }
        return deviceName;
    }

    public static String getDeviceType() {
        // The fourth character of the model code decides the form factor, e.g. SM-T870 gives T, so
        // T or P mean tablet; a null or empty name counts as phone.
        if (getDeviceName() == null || getDeviceName().isEmpty()) return SupportedLocales.phoneSuffix;
        String st = getDeviceName().substring(3, 4);
        switch (st) {
            case "T":
            case "P":
                return SupportedLocales.tabletSuffix;

            default:
                return SupportedLocales.phoneSuffix;
        }
    }

    /**
     * Takes the first three digits of the network operator string (MCC then MNC, e.g. 45005 gives
     * 450) and caches them; an empty operator caches 0, while a missing TelephonyManager returns 0
     * without caching, so a later call tries again.
     */
    public static int getMCC(Context context) {
        if (mcc != -1) {
            return mcc;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return 0;
        }
        String countryCode = telephonyManager.getNetworkOperator();
        if (!TextUtils.isEmpty(countryCode)) {
            mcc = Integer.parseInt(countryCode.substring(0, 3));
            return mcc;
        }
        mcc = 0;
        return mcc;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    /**
     * Subtracts 90000 from the SEM platform value, then joins major = ver/10000 and minor =
     * (ver%10000)/100 as decimal digits. For example, 130100 gives ver 40100, major 4, minor 1 and
     * result 41. Without the system feature the default 10 is used, and a null context returns 0
     * without caching.
     */
    public static int getOneUIVersion(Context context) {
        if (context == null) return 0;
        if (oneUIVersion != -1) {
            return oneUIVersion;
        }
        String Semver = "10";
        if (isSemAvailable(context)) {
            int ver = DeviceVersionInfo.getSemPlatformIntValue() - 90000;
            int iMajorVer = ver / 10000;
            int iMinorVer = (ver % 10000) / 100;
            Semver = String.valueOf(iMajorVer) + String.valueOf(iMinorVer);
        }
        oneUIVersion = Integer.parseInt(Semver);
        return oneUIVersion;
    }

    public static String getPageNameForFinder(Context context) {
        // A null context gets a fixed name; otherwise version 41 on a tablet, for example, yields
        // tips.finder.oneui41.tablet.
        if (context == null) return "tips.finder.oneui21";
        return ("tips.finder.oneui" + getOneUIVersion(context) + DeviceUtils.getDeviceType());
    }

    public static String getServer(Context context, int mode) {
        final int mcc = DeviceUtils.getMCC(context);
        String country = "us";
        // MCC 450 maps to kr, and 460, 454 and 455 map to cn. Any other MCC stays us. An MCC of 0
        // (no operator) uses the lower-cased CSC country, with gc turned into us.
        switch (mcc) {
            case 0:
                country = getCCFromCountryISO().toLowerCase();
                if (country.equalsIgnoreCase("GC"))
                    country = "us";
                break;
            case 450:
                country = "kr";
                break;
            case 460:
            case 454:
            case 455:
                country = "cn";
                break;
        }
        String tempCountry = "https://" + country + "-api" + "." + "tips.example";

        if (country.equals("cn")) {
            String a = tempCountry.substring(0, 8);
            String c = tempCountry.substring(10);
            tempCountry = a + "cn" + c + "." + "cn";
        }
        // Modes 0 to 3 append an endpoint path ending in an open query parameter for a value to
        // follow; any other mode returns the bare host.
        switch (mode) {
            //Home Banner List URL
            case 0:
                tempCountry += "/contents/v1.0/cmn/banners?pageDomainName=";
                break;
            //Home Banner Update URL
            case 1:
                tempCountry += "/contents/v1.0/cmn/banners/update?pageDomainName=";
                break;
            //Finder Search URL
            case 2:
                tempCountry += "/contents/v1.0/cmn/finder?limit=20&searchKeyword=";
                break;
            //Normal Banner List
            case 3:
                tempCountry += "/contents/v1.0/cmn/banners?domainNames=";
                break;
        }
        return tempCountry;
    }

    public static String getServerCountryTwoCode(final Context context) {

        String country = "GC";
        final int mcc = DeviceUtils.getMCC(context);
        // Uses the same MCC grouping as getServer but in upper case; an unknown or zero MCC gives
        // GC without consulting the CSC property.
        switch (mcc) {
            case 450:
                country = "KR";
                break;
            case 460:
            case 454:
            case 455:
                country = "CN";
                break;
        }
        return country;
    }

    public static String getSystemLocale(Context context) {
        // Locale.toString uses underscores and may carry a script, e.g. zh_TW_#Hant becomes
        // zh-TW-#Hant here.
        String locale = Locale.getDefault().toString().replace("_", "-");

        if (locale.startsWith("zh")) {
            // A Macau tag maps to zh-CN when its script is Hans and to zh-HK otherwise; other
            // Chinese tags keep their first five characters, e.g. zh-TW.
            if (locale.contains("MO")) {
                if (locale.contains("Hans")) {
                    locale = "zh-CN";
                } else {
                    locale = "zh-HK";
                }
            } else {
                locale = locale.substring(0, 5);
            }
        } else if (locale.equals("fil-PH")) {
            locale = "tl-PH";
        }

        // Longer tags are cut to language-country; only a tag of five characters or fewer, such as
        // en-US, can be replaced by the locale_info string resource, unless that resource reads
        // DEFAULT.
        if (locale.length() > 5) {
            locale = locale.substring(0, 5);
        } else if (context != null) {
            String localeInfo = context.getString(StringRes.locale_info);
            if (localeInfo != null && !localeInfo.equals("DEFAULT")) {
                locale = localeInfo;
            }
        }

        // A tag not in the supported list is cut to its first two characters, e.g. de-DE becomes
        // de, while en-US is kept.
        if (SupportedLocales.supportedLocales.indexOf(locale) == -1) {
            locale = locale.substring(0, 2);
        }
        return locale;
    }

    /**
     * True only when the active network has Wi-Fi, Ethernet or cellular transport; a null context,
     * a missing manager or missing capabilities give false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Log.e(TAG, "isNetworkConnected() : context is null!!!");
            return false;
        }
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        } else {
            Log.e(TAG, "isNetworkConnected() : connectivityManager is null");
        }
        return false;
    }

    /**
     * True only when the package manager reports the named system feature; getOneUIVersion checks
     * this before reading the platform value.
     */
    public static boolean isSemAvailable(Context context) {
        boolean available = false;
        if (context == null) {
            return false;
        }
        if (context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile")) {
            available = true;
        }
        return available;
    }

    /**
     * Reads the body as UTF-8 line by line and adds back the newline that readLine strips, after
     * every line including the last. The reader is closed in finally, and any failure while
     * closing is only logged.
     */
    public static StringBuffer readInputStream(URLConnection connection) {
        StringBuffer totalData = new StringBuffer();
        BufferedReader reader = null;
        try {
            Logger2.d(TAG, "Connection getContentType:: " + connection.getContentType());
            final InputStream is = connection.getInputStream();
            String line = null;
            reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            while ((line = reader.readLine()) != null) {
                totalData.append(line + '\n');
            }
        } catch (Exception e) {
            // Return whatever was read before the failure.
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger2.e(TAG, "[GalaxyTips] Error closing stream " + e);
                }
            }
        }
        return totalData;
    }
}
