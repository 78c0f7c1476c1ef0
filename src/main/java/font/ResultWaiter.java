package font;

import androidx.core.util.Consumer;

/** One caller waiting for a load that another request started. */
public final class ResultWaiter implements Consumer<FontLoadResult> {
    public final CallbackHolder holder;

    public ResultWaiter(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(FontLoadResult result) {
        // A load that threw arrives as null.
        holder.deliverResult(result != null ? result : new FontLoadResult(-3));
    }
}
