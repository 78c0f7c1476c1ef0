/*
 * Declares the app-update contract and the value types it carries. It exposes policy and
 * store-version data both as LiveData and through cached getters. PolicyInfo and
 * PolicyPreviewFeaturesInfo reuse PolicyUtil's lookups to pull named services and detail values
 * out of a PolicyRootInfo. StoreAppInfo copies the fields of one StubUpdateCheckInfo, and
 * CompatibilityStatus converts between its constants and int codes.
 */
package com.samsung.android.mdx.telvitra.system.arch;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyRootInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.PolicyServiceInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.policyserverservice.data.ServiceDetailInfo;
import com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data.StubUpdateCheckInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public interface AppUpdateManager {

    /**
     * loads update server policy info and app versions from preferences
     */
    void loadPreferenceInfo();

    /**
     * getter method for the live data which consumes policy info
     * @return livedata
     */
    LiveData getPolicyInfo();

    /**
     * getter method for the cached policy
     * @return policy info
     */
    PolicyInfo getCachedPolicyInfo();

    /**
     * getter method for the live data which consumes Windows Link version info
     * @return livedata
     */
    LiveData getStoreLwsInfo();

    /**
     * getter method for the live data which consumes YPC version info
     * @return livedata
     */
    LiveData getStoreYpcInfo();

    /**
     * getter method for the cached Windows Link store version info
     * @return store app info
     */
    StoreAppInfo getCachedLwStoreInfo();

    /**
     * getter method for the cached YPC store version info
     * @return store app info
     */
    StoreAppInfo getCachedYpcStoreInfo();

    /**
     * sends a request to the update server to check the latest available version
     * @param deviceInfoManager provides device information for the request
     * @param systemDataSource provides system information for the request
     */
    void requestStoreVersion(DeviceInfoManager deviceInfoManager,SystemDataSource systemDataSource);

    /**
     * @return whether debug action mode is on
     */
    boolean isDebugActionMode();

    /**
     * sends a request to the update server to check the latest available update policy
     */
    void requestPolicy(String deviceModel);

    /**
     * Depending on the user action invoke one the loading of the different store page
     * @param data bundle - with action type
     */
    void launchAppUpdateUI(Bundle data);

    /**
     * Paired with the setter below; CompatibilityStatus.toInt and valueOf(int) convert the status
     * to and from an int code.
     */
    CompatibilityStatus getCompatibilityStatus();
    void setCompatibilityStatus(CompatibilityStatus compatibilityStatus);

    long getServerRequestTimeStamp();
    void setServerRequestTimeStamp(long serverRequestTimeStamp);

    /**
     * Register and unregister come as a pair for listening to server-info preference changes.
     */
    void registerServerInfoSharedPreferenceChangeListener();
    void unregisterServerInfoSharedPreferenceChangeListener();

    enum CompatibilityStatus {
        NOT_SUPPORTED(0), /* Not supported */
        COMPATIBLE(1), /* Current mobile app and companion app is compatible with new service */
        FORCE_UPDATE_REQUIRED(2), /* force update PC or Mobile needed for new service */
        NORMAL_UPDATE_NEEDED(3);
        /**
         * Int code for each constant, read by toInt; valueOf(int) maps it back.
         */
        final int mValue;

        CompatibilityStatus(int value) {
            mValue = value;
        }

        public int toInt() {
            return mValue;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup: 1, 2 and 3 map to
         * their constants, while 0 and every other code, such as 9 or -1, return NOT_SUPPORTED.
         */
        public static CompatibilityStatus valueOf(int value) {
            switch (value) {
                case 1:
                    return COMPATIBLE;
                case 2:
                    return FORCE_UPDATE_REQUIRED;
                case 3:
                    return NORMAL_UPDATE_NEEDED;
                default:
                    return NOT_SUPPORTED;
            }
        }
    }

    /**
     * Lookup helpers that PolicyInfo and PolicyPreviewFeaturesInfo inherit; the static matchers
     * compare names case-sensitively with String.equals.
     */
    class PolicyUtil {

        public PolicyUtil() {

        }

        /**
         * Throws NullPointerException when serviceName or serviceInfo is null; a null name inside
         * serviceInfo just gives false.
         */
        public static boolean matchServiceInfo(String serviceName, PolicyServiceInfo serviceInfo) {
            return serviceName.equals(serviceInfo.getServiceName());
        }

        public static boolean checkServiceInfo(String listName, PolicyServiceInfo serviceInfo) {
            return listName.equals(serviceInfo.getServiceName());
        }

        public static boolean matchDetailInfo(String policyName, ServiceDetailInfo detailInfo) {
            return policyName.equals(detailInfo.getPolicyName());
        }

        /**
         * Returns the first service whose name equals serviceName, or null when none matches; the
         * root's service list must not be null, since stream() is called on it.
         */
        public PolicyServiceInfo getServiceInfo(@NonNull PolicyRootInfo policyRootInfo, @NonNull String serviceName) {
            return policyRootInfo.getPolicyServiceInfos().stream()
                    .filter(serviceInfo -> serviceName.equals(serviceInfo.getServiceName()))
                    .findFirst().orElse(null);
        }

        /**
         * Collects every service with that name in list order; no match gives an empty list, never
         * null.
         */
        public List<PolicyServiceInfo> getServiceListInfo(@NonNull PolicyRootInfo policyRootInfo, @NonNull String listName) {
            return policyRootInfo.getPolicyServiceInfos().stream()
                    .filter(serviceInfo -> listName.equals(serviceInfo.getServiceName()))
                    .collect(Collectors.toList());
        }
        /**
         * Returns the value of the first detail named policyName, or null if none matches; a match
         * whose value is null makes findFirst throw NullPointerException instead.
         */
        public String getServiceDetailValue(@NonNull PolicyServiceInfo policyServiceInfo, @NonNull String policyName) {
            return policyServiceInfo.getServiceDetailInfos().stream()
                    .filter(detailInfo -> policyName.equals(detailInfo.getPolicyName()))
                    .map(ServiceDetailInfo::getPolicyValue)
                    .findFirst().orElse(null);
        }
    }


    class PolicyInfo extends PolicyUtil {
        /**
         * These fields are filled from the PolicyRootInfo in the constructor and are only read
         * afterwards through the getters.
         */
        String mPolicyVersion;
        String mForceUpdateLibraryVersion;
        String mForceUpdateServiceVersion;
        String mForceUpdateYPCVersion;
        int mPeriod;
        PolicyServiceInfo mTargetPackageInfo;

        /**
         * Requires a PolicyAppInfo and a ForceUpdateVersion service, else NullPointerException. A
         * missing TargetPackage service leaves mTargetPackageInfo null, and a missing service,
         * library or ypc detail leaves that version null. Example: ForceUpdateVersion with details
         * service=2.0 and library=1.5 gives mForceUpdateYPCVersion null.
         */
        public PolicyInfo(PolicyRootInfo info, String policyVersion) {
            mPolicyVersion = policyVersion;
            mPeriod = info.getPolicyAppInfo().getPollPeriod();
            mTargetPackageInfo = getServiceInfo(info, "TargetPackage");
            // ForceUpdateVersion is looked up again for each of the three details; requireNonNull
            // makes its absence fail here rather than inside getServiceDetailValue.
            mForceUpdateServiceVersion = getServiceDetailValue(Objects.requireNonNull(getServiceInfo(info, "ForceUpdateVersion")), "service");
            mForceUpdateLibraryVersion = getServiceDetailValue(Objects.requireNonNull(getServiceInfo(info, "ForceUpdateVersion")), "library");
            mForceUpdateYPCVersion = getServiceDetailValue(Objects.requireNonNull(getServiceInfo(info, "ForceUpdateVersion")), "ypc");
        }

        public String getPolicyVersion() { return mPolicyVersion; }

        public PolicyServiceInfo getTargetPackages() {
            return mTargetPackageInfo;
        }

        public int getPeriod() {
            return mPeriod;
        }

        public String getForceUpdateLibraryVersion() {
            return mForceUpdateLibraryVersion;
        }

        public String getForceUpdateServiceVersion() {
            return mForceUpdateServiceVersion;
        }

        public String getForceUpdateYPCVersion() { return mForceUpdateYPCVersion; }

        @NonNull
        @Override
        public String toString() {
            // Starts with a newline and puts one field per line; null versions print as the text
            // null.
            return "\n" + "Policy version: " + getPolicyVersion() + "\n" +
                    "Period: " + getPeriod() + "\n" +
                    "ForceUpdateServiceVersion: " + getForceUpdateServiceVersion() + "\n" +
                    "ForceUpdateLibraryVersion: " + getForceUpdateLibraryVersion() + "\n" +
                    "ForceUpdateYPCVersion: " + getForceUpdateYPCVersion();
        }
    }

    class PolicyPreviewFeaturesInfo extends PolicyUtil {
        /**
         * Filled once by the constructor, in the order of the PreviewFeatures details.
         */
        List<PreviewFeature> featureList = new ArrayList<>();

        /**
         * A missing PreviewFeatures service throws NullPointerException, while a null detail list
         * leaves featureList empty.
         */
        public PolicyPreviewFeaturesInfo(PolicyRootInfo info) {
            PolicyServiceInfo serviceInfo = getServiceInfo(info, "PreviewFeatures");
            Objects.requireNonNull(serviceInfo);
            List<ServiceDetailInfo> serviceDetailInfos = serviceInfo.getServiceDetailInfos();
            if (serviceDetailInfos != null) {
                serviceDetailInfos.forEach(service -> addPreviewFeature(this, service));
            }
        }

        /**
         * Each detail becomes one PreviewFeature: the detail name is the feature name and its
         * comma-separated value is the model list. Example: value 'A1, B2 ,C3' gives models A1, B2
         * and C3; a null value throws NullPointerException at split.
         */
        private static void addPreviewFeature(PolicyPreviewFeaturesInfo previewFeaturesInfo, ServiceDetailInfo serviceDetailInfo) {
            String featureName = serviceDetailInfo.getPolicyName();

            // String.split drops trailing empty pieces, so 'A,B,' yields two models, while 'A,,B'
            // keeps an empty model between them.
            String[] unTrimmedModelList = serviceDetailInfo.getPolicyValue().split(",");

            List<String> modelList = new ArrayList<>();
            Arrays.stream(unTrimmedModelList)
                    .forEach(model -> { addTrimmedModel(modelList, model); });

            previewFeaturesInfo.featureList.add(new com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager.PreviewFeature(featureName, modelList));
        }

        private static void addTrimmedModel(List<String> list, String s) {
            list.add(s.trim());
        }

        /**
         * Returns the internal list itself, so changes made by the caller show up in this object.
         */
        public List<com.samsung.android.mdx.telvitra.system.arch.AppUpdateManager.PreviewFeature> getFeatureList() {
            return featureList;
        }

        @NonNull
        @Override
        public String toString() {
            return "PolicyPreviewFeaturesInfo{" +
                    "featureList=" + featureList +
                    '}';
        }
    }

    class PreviewFeature {
        /**
         * Both fields hold exactly what the constructor was given; the models list is stored by
         * reference, not copied.
         */
        String featureName;
        List<String> models;

        public PreviewFeature(String featureName, List<String> models) {
            this.featureName = featureName;
            this.models = models;
        }

        public String getFeatureName() {
            return featureName;
        }

        public List<String> getModels() {
            return models;
        }
    }

    /**
     * Snapshot of one store update-check response; every field, including version code and content
     * size, is kept as a String.
     */
    class StoreAppInfo {

        String mAppName;
        String mVersionName;
        String mPackageName;
        String mProductId;
        String mVersionCode;
        String mContentSize;
        String mResult;

        public StoreAppInfo(StubUpdateCheckInfo storeUpdateInfo) {
            // The response's app id becomes the package name and its product name becomes the app
            // name.
            mPackageName = storeUpdateInfo.getAppId();
            mVersionName = storeUpdateInfo.getVersionName();
            mVersionCode = storeUpdateInfo.getVersionCode();
            mProductId = storeUpdateInfo.getProductId();
            mAppName = storeUpdateInfo.getProductName();
            mContentSize = storeUpdateInfo.getContentSize();
            // The raw result code is stored unparsed and exposed through getResult.
            mResult = storeUpdateInfo.getResultCode();
        }

        public String getVersionName() {
            return mVersionName;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getProductId() {
            return mProductId;
        }

        public String getAppName() {
            return mAppName;
        }

        public String getVersionCode() {
            return mVersionCode;
        }

        public String getContentSize() {
            return mContentSize;
        }

        public String getResult() {
            return mResult;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints only package name, app name and product ID, each on its own line after a
            // leading newline.
            return "\n" + "Package name: " + getPackageName() + "\n" +
                    "App name: " + getAppName() + "\n" +
                    "Product ID: " + getProductId();
        }
    }
}
