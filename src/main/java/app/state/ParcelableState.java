/*
 * Parcelable base for saved state that wraps an optional parent state. The shared emptyState marks
 * no parent: the wrapping constructor stores null for it, and the parcel constructor turns a null
 * read back into emptyState. CREATOR only ever yields emptyState.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {

    public static final EmptySavedState emptyState = new EmptySavedState();
    public static final Creator<ParcelableState> CREATOR = new SavedStateCreator();

    public final Parcelable superState;

    public ParcelableState() {
        superState = null;
    }

    public ParcelableState(Parcelable superState) {
        if (superState == null) {
            // Callers with no parent state must pass emptyState rather than null.
            throw new IllegalArgumentException("superState must not be null");
        }

        // Stored as null and written to the parcel as null, then restored as emptyState, so the
        // marker survives a round trip.
        this.superState = superState != emptyState ? superState : null;
    }

    public ParcelableState(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        this.superState = superState != null ? superState : emptyState;
    }


    public final Parcelable getSuperState() {
        return superState;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(superState, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
