package function;

/**
 * A one-argument function over plain objects.
 */
public interface Function2 {
    Object apply(Object obj);
}
