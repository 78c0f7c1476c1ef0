package support;

/**
 * Base class of the accessibility action argument classes. It has no members.
 */
public abstract class ParcelHelper {
    public ParcelHelper() {
    }
}
