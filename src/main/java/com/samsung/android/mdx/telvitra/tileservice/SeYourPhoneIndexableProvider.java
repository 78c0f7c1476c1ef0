package com.samsung.android.mdx.telvitra.tileservice;

import app.res.StringRes;

import app.security.PackageNameFunction;

import app.search.IndexableColumns;
import app.search.IndexableSettingsProvider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;
import android.text.TextUtils;

import app.device2.DeviceTypes;

import app.provider.DeviceVersionInfo;

import app.security.ValueExtractor;

import com.samsung.android.mdx.telvitra.system.SystemInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import logging.Logger2;

/**
 * Supplies the settings search index with one raw row pointing at SeYourPhoneBridgeActivity. It
 * also supplies, above API 30, one non-indexable key. Keywords come from the extended list above
 * API 30. Otherwise they come from the base list, with the Korean Windows names added when the
 * locale check passes. Every keyword list is headed by a search tag string and the companion app's
 * label. The fingerprint joins this app's version code with the default locale.
 */
public class SeYourPhoneIndexableProvider extends IndexableSettingsProvider {
    private static final String TAG = "SeYourPhoneIndexableProvider";

    /**
     * Keyword list used on API 30 or lower.
     */
    public static final String[] baseKeywords = {
        "Microsoft",
        "Your Phone Companion",
        "Link to Windows",
        "PC",
        "Phone Link",
    };

    /**
     * Added on API 30 or lower only when the locale check on the default locale yields true.
     */
    public static final String[] koreanWindowsNames = {
        "윈도우",
        "윈도우즈",
        "윈도우 연결",
        "윈도우와 연결",
        "윈도우즈 연결",
        "윈도우즈와 연결",
    };

    /**
     * Keyword list used above API 30, instead of the base list.
     */
    public static final String[] extendedKeywords = {
        "Microsoft",
        "Your Phone Companion",
        "사용자 휴대폰 도우미",
        "PC",
        "Phone Link",
        "미러링",
        "phone mirroring",
    };

    /**
     * Falls back to the default label when the package is missing or the context is null, since
     * requireNonNull throws NullPointerException.
     */
    public final String getYpcApplicationLabel2() {
        String ret = "Your Phone Companion";
        try {
            ret = loadYpcApplicationLabel();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            Logger2.e(TAG, "getYpcApplicationLabel(): " + e.getMessage());
        }
        return ret;
    }

    public final String loadYpcApplicationLabel() throws PackageManager.NameNotFoundException {
        PackageManager pm = Objects.requireNonNull(getContext()).getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo("com.microsoft.appmanager", 0);
        // If either mapping step yields null, Optional.map becomes empty and the default label is
        // returned.
        String dasf = (String) Optional.of(pm)
                .map(new PackageNameFunction(info, 1))
            .map(new ValueExtractor(13))
            .orElse("Your Phone Companion");
        return dasf;
    }

    @Override
    public boolean onCreate() {
        Logger2.i(TAG, "onCreate()");
        return true;
    }

    @Override
    public Cursor queryRawData(final String[] fProjection) {
        Logger2.i(TAG, "secQueryVariableRawData");
        MatrixCursor matrixCursor = new MatrixCursor(IndexableColumns.RAW_COLUMNS);
        final Context context = getContext();
        // With no context the cursor still has its columns but holds no row.
        if (context == null) {
            return matrixCursor;
        }

        ArrayList<String> keywords;

        if (DeviceVersionInfo.getSDKVersion() > Build.VERSION_CODES.R) {
            keywords = new ArrayList<>(Arrays.asList(extendedKeywords));
        } else {
            keywords = new ArrayList<>(Arrays.asList(baseKeywords));

            Locale locale = Locale.getDefault();
            // Evaluates to false when the locale is null or either step yields null. A non-null
            // result is unboxed as a Boolean.
            boolean check = (Boolean) Optional
                .ofNullable(locale)
                .map(new ValueExtractor(14))
                .map(new ValueExtractor(15))
                .orElse(false);

            if(check) {
                keywords.addAll(Arrays.asList(koreanWindowsNames));
            }
        }

        // Both inserts go at index 0, so the final order is the search tag, then the label, then
        // the chosen list.
        keywords.add(0, getYpcApplicationLabel2());
        keywords.add(0, context.getString(StringRes.search_tag12));

        // Sixteen slots. Indexes not set below stay null.
        Object[] row = new Object[16];
        row[6] = context.getString(StringRes.st_advanced_features);
        // Above API 30 this stores the resource id as text instead of the resolved title string.
        row[1] =  DeviceVersionInfo.getSDKVersion() > Build.VERSION_CODES.R ? String.valueOf(StringRes.st_title) : context.getString(StringRes.st_title);
        row[2] = DeviceTypes.isTablet() ? context.getString(StringRes.st_qp_description_tab) : context.getString(StringRes.st_qp_description);
        // Keywords are joined with commas and no spaces, e.g. "tag,label,Microsoft,...".
        row[5] = TextUtils.join(",", keywords);
        row[12] =  context.getString(StringRes.settings_key_hint);
        // Together with row[11] and row[10], this names the action, class and package that the
        // search result opens.
        row[9] = "android.intent.action.MAIN";
        row[11] = SeYourPhoneBridgeActivity.class.getName();
        row[10] = "com.samsung.android.mdx";

        matrixCursor.addRow(row);
        return matrixCursor;
    }

    @Override
    public Cursor queryNonIndexableKeys(final String[] fProjection) {
        // The key is the same hint string stored in row[12]. On API 30 or lower, null is returned
        // instead of a cursor.
        if (DeviceVersionInfo.getSDKVersion() > Build.VERSION_CODES.R) {
            MatrixCursor matrixCursor = new MatrixCursor(IndexableColumns.NON_INDEXABLE_KEYS_COLUMNS);
            matrixCursor.addRow(new Object[] { getContext().getString(StringRes.settings_key_hint) });
            return matrixCursor;
        }
        return null;
    }

    @Override
    public Cursor queryXmlResources(final String[] array) {
        return null;
    }

    @Override
    public Cursor secQueryVariableRawData(final String[] array) {
        return null;
    }

    @Override
    public String secQueryGetFingerprint() {
        Logger2.i(TAG, "secQueryGetFingerprint");
        final Context context = getContext();
        Locale locale = Locale.getDefault();
        StringBuilder sb = new StringBuilder();
        // With no context the version part is empty, giving e.g. "_en_US". Otherwise it is
        // "<versionCode>_en_US", so the value changes when either part changes.
        sb.append(context != null ? SystemInjection.provideSystemDataSource(getContext()).getAppVersionCode(context.getPackageName()) : "").append("_").append(locale.toString());
        return sb.toString();
    }
}
