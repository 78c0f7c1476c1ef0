package app.state;

/** The empty marker state: a ParcelableState with no super state. */
public final class EmptySavedState extends ParcelableState {
}
