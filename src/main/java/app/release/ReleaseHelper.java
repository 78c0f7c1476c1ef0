package app.release;

/** Releases what is there; null is skipped. */
public abstract class ReleaseHelper {
    public static void release(Releasable releasable) {
        if (releasable != null) {
            releasable.release();
        }
    }
}
