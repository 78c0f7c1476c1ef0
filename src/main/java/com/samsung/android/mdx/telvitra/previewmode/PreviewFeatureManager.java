/*
 * Answers whether a feature appears among the preview features and whether this device is left out
 * for a feature, using feature info cached as JSON in shared preferences. The constructor reads
 * and parses that cache once, and later calls query the parsed object together with the device's
 * vendor product name property.
 */
package com.samsung.android.mdx.telvitra.previewmode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SemSystemProperties;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager;

import logging.Logger2;

public class PreviewFeatureManager {
    private final static String TAG = PreviewFeatureManager.class.getSimpleName();

    final static String RO_PRODUCT_VENDOR_NAME = "ro.product.vendor.name";
    final static String DEFAULT_NONE = "none";

    private final Context mContext;
    private final AppUpdateManager.PolicyPreviewFeaturesInfo mPolicyPreviewFeaturesInfo;

    public PreviewFeatureManager(Context context) {
        this.mContext = context;

        Gson gson = new GsonBuilder().create();

        AppUpdateManager.PolicyPreviewFeaturesInfo policyPreviewFeaturesInfo = null;
        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("POLICY_FEATURE_INFO", Context.MODE_PRIVATE);

        // A missing or empty cache leaves the info null, so isCapabilityInPreviewFeatureNameList
        // returns false.
        if (sharedPreferences == null || TextUtils.isEmpty(sharedPreferences.getString("POLICY_FEATURE_INFO", null))) {
            Logger2.d(TAG, "PREF_POLICY_FEATURE_KEY is null. Cannot get proper data from the Policy Server");
        } else {
            AppUpdateManager.PolicyPreviewFeaturesInfo loadedPreviewFeaturesList =
                    gson.fromJson(
                            sharedPreferences.getString("POLICY_FEATURE_INFO", null),
                            AppUpdateManager.PolicyPreviewFeaturesInfo.class
                    );

            // fromJson can return null, for example for the JSON text null, and that case is also
            // treated as having no info.
            if (loadedPreviewFeaturesList != null) {
                Logger2.d(TAG, "Load cached PreviewFeatureList data");

                policyPreviewFeaturesInfo = loadedPreviewFeaturesList;
            } else {
                Logger2.d(TAG, "Loaded PreviewFeatureList information is null");
            }
        }

        this.mPolicyPreviewFeaturesInfo = policyPreviewFeaturesInfo;
    }

    /**
     * Returns true when any cached feature passes a PreviewFilter built from the name and 0, and
     * false when nothing was cached.
     */
    public boolean isCapabilityInPreviewFeatureNameList(String featureNameToFind) {
        if (mPolicyPreviewFeaturesInfo == null) {
            return false;
        }

        return mPolicyPreviewFeaturesInfo.getFeatureList().stream()
                .anyMatch(new PreviewFilter(featureNameToFind, 0));
    }

    /**
     * Returns true when the vendor product name property is unavailable. Otherwise it keeps the
     * features passing PreviewFilter(featureName, 1), maps and flattens them with PreviewExtractor
     * 0 and 1, and returns true only if no resulting element passes PreviewFilter(deviceName, 2),
     * so an empty stream also gives true.
     */
    public boolean isCurrentDeviceNameNotOnModelList(String featureName) {
        String deviceName = SemSystemProperties.get(RO_PRODUCT_VENDOR_NAME, DEFAULT_NONE);

        if (deviceName.equals(DEFAULT_NONE)) {
            Logger2.e(TAG, "cannot get device name using SemSystemProperties.get");
            return true;
        }

        return mPolicyPreviewFeaturesInfo
                .getFeatureList()
                .stream()
                .filter(new PreviewFilter(featureName, 1))
                .map(new PreviewExtractor(0))
                .flatMap(new PreviewExtractor(1))
                .noneMatch(new PreviewFilter(deviceName, 2));
    }
}
