package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why a container was closed. Travels over binder by its name.
 */
public enum CloseReason implements Parcelable {
    None,
    UserClosed,
    CloseAll,
    Heat,
    AppIsClosed,
    ClosedByBackKey,
    ClosedImmediatelyAfterLaunching,
    AppIsMovedToAnotherDisplay,
    PowerSavingMode;

    public static final Parcelable.Creator<CloseReason> CREATOR = new Parcelable.Creator<CloseReason>() {
        @Override
        public CloseReason createFromParcel(Parcel in) {
            return CloseReason.valueOf(in.readString());
        }

        @Override
        public CloseReason[] newArray(int size) {
            return new CloseReason[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
