package app.disposal;

/** Disposes what is there; null is skipped. */
public abstract class DisposableHelper {
    public static void dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
