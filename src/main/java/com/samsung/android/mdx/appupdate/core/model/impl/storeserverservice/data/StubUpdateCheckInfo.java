/*
 * Holds one store update-check result as mapped from XML by the Simple XML framework, with getters
 * for the fields callers read and setters for building instances directly. Because the root is not
 * strict, unknown elements in a response are skipped instead of failing the parse.
 */
package com.samsung.android.mdx.appupdate.core.model.impl.storeserverservice.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class StubUpdateCheckInfo {
    /**
     * appId and resultCode keep the default required=true, so a response missing either one fails
     * deserialization; every other element may be absent and then stays null.
     */
    @Element(name = "appId")
    String mAppId;

    @Element(name = "contentSize", required = false)
    String mContentSize;

    @Element(name = "productId", required = false)
    String mProductId;

    @Element(name = "productName", required = false)
    String mProductName;

    /**
     * This element, like extraValue, serverType and updateCheckInterval, has no getter or setter;
     * its value is reachable only through package-level field access.
     */
    @Element(name = "cacheInfo", required = false)
    String mCacheInfo;

    @Element(name = "extraValue", required = false)
    String mExtraValue;

    @Element(name = "resultCode")
    String mResultCode;

    @Element(name = "resultMsg", required = false)
    String mResultMsg;

    @Element(name = "serverType", required = false)
    String mServerType;

    @Element(name = "timeInfo", required = false)
    String mTimeInfo;

    @Element(name = "updateCheckInterval", required = false)
    String mUpdateCheckInterval;

    @Element(name = "versionCode", required = false)
    String mVersionCode;

    @Element(name = "versionName", required = false)
    String mVersionName;

    public StubUpdateCheckInfo() {
    }

    public String getAppId() {
        return mAppId;
    }

    public String getContentSize() {
        return mContentSize;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public String getTimeInfo() {
        return mTimeInfo;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setContentSize(String contentSize) {
        this.mContentSize = contentSize;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public void setResultCode(String resultCode) {
        this.mResultCode = resultCode;
    }

    public void setVersionCode(String versionCode) {
        this.mVersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }

    @Override
    public String toString() {
        // Produces five labelled lines, each ending in a newline; absent fields print as null, so
        // a response without productName gives "App name: null".
        String string = "";
        string += "App name: " + mProductName + "\n";
        string += "Result code: " + mResultCode + "\n";
        string += "Version code: " + mVersionCode + "\n";
        string += "Content size: " + mContentSize + "\n";
        string += "ProductID: " + mProductId + "\n";

        return string;
    }
}
