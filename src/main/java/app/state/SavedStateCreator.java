/*
 * Rebuilds a ParcelableState from a parcel by reading the nested parent state, which must be null,
 * and returning the shared emptyState.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    @Override
    public ParcelableState createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public ParcelableState createFromParcel(Parcel in, ClassLoader loader) {
        if (in.readParcelable(loader) != null) {
            // Any non-null parent fails here, so this creator can restore only the empty marker.
            throw new IllegalStateException("superState must be null");
        }
        return ParcelableState.emptyState;
    }

    @Override
    public ParcelableState[] newArray(int size) {
        return new ParcelableState[size];
    }

}
