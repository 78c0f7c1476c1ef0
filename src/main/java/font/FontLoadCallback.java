package font;

import androidx.core.util.Consumer;

import java.util.ArrayList;

/** Hands the result of the load for key to every caller waiting for it. */
public final class FontLoadCallback implements Consumer<Object> {
    public final String key;

    public FontLoadCallback(String key) {
        this.key = key;
    }

    @Override
    public void accept(Object result) {
        ArrayList<ResultWaiter> waiters;
        synchronized (FontCache.pendingLock) {
            waiters = FontCache.pendingCallbacks.remove(key);
        }
        if (waiters == null) {
            return;
        }
        for (ResultWaiter waiter : waiters) {
            waiter.accept((FontLoadResult) result);
        }
    }
}
