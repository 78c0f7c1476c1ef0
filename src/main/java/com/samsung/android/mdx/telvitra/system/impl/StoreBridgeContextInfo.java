package com.samsung.android.mdx.telvitra.system.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the store-bridge page's context to AppUpdateManagerImpl.launchAppUpdateUI, so the store
 * is started from that page. It only travels in-process, through the app's own Tile provider, so
 * nothing is written to a parcel; one read back from a parcel holds no context.
 */
public final class StoreBridgeContextInfo implements Parcelable {
    public static final Parcelable.Creator<StoreBridgeContextInfo> CREATOR = new Parcelable.Creator<StoreBridgeContextInfo>() {
        @Override
        public StoreBridgeContextInfo createFromParcel(Parcel in) {
            return new StoreBridgeContextInfo((Context) null);
        }

        @Override
        public StoreBridgeContextInfo[] newArray(int size) {
            return new StoreBridgeContextInfo[size];
        }
    };

    public final Context context;

    public StoreBridgeContextInfo(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
