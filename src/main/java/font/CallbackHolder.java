package font;

import android.os.Handler;

/** A font request's callback and the handler it is told on. */
public final class CallbackHolder {
    public final FontResultCallback callback;
    public final Handler handler;

    public CallbackHolder(FontResultCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void deliverResult(FontLoadResult result) {
        if (result.isSuccess()) {
            handler.post(new TypefaceResultRunnable(callback, result.typeface));
        } else {
            handler.post(new ErrorResultRunnable(callback, result.result));
        }
    }
}
