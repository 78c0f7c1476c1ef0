package app.disposal;

/** Something that holds a resource until it is disposed. */
public interface Disposable {
    void dispose();
}
