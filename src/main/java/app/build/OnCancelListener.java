package app.build;

/** Told once when a CancelSignal is canceled. */
public interface OnCancelListener {
    void onCancel();
}
