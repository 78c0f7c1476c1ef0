/*
 * Lazily creates one shared DefaultTableImpl on first request and returns that same instance
 * afterwards.
 */
package app.metadata;

public abstract class BufferDefaults {

    public static BufferDefaults getDefault() {
        if (instance == null) {
            instance = new DefaultTableImpl();
        }
        return instance;
    }


    public static DefaultTableImpl instance;
}
