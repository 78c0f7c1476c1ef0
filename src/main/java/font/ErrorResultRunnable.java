package font;

/** Tells a callback why its request failed. */
public final class ErrorResultRunnable implements Runnable {
    public final FontResultCallback callback;
    public final int reason;

    public ErrorResultRunnable(FontResultCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
