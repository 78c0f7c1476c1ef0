package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Temperature bands in degrees Celsius, split at 43, 45 and 50. Travels over binder by its name.
 */
public enum TemperatureState implements Parcelable {
    Under43,
    Between43_45,
    Between45_50,
    Over50;

    public static final Parcelable.Creator<TemperatureState> CREATOR = new Parcelable.Creator<TemperatureState>() {
        @Override
        public TemperatureState createFromParcel(Parcel in) {
            return TemperatureState.valueOf(in.readString());
        }

        @Override
        public TemperatureState[] newArray(int size) {
            return new TemperatureState[size];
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
