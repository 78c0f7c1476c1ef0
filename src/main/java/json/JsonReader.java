package json;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Gson's stream reader with its peek state opened up. peekState mirrors Gson's own state after every call;
 * a value written into peekState is handed to Gson before the next call, so it changes what is read next.
 */
public class JsonReader extends com.google.gson.stream.JsonReader {
    private static final Field PEEKED;
    private static final Method DO_PEEK;

    static {
        try {
            PEEKED = com.google.gson.stream.JsonReader.class.getDeclaredField("peeked");
            PEEKED.setAccessible(true);
            DO_PEEK = com.google.gson.stream.JsonReader.class.getDeclaredMethod("doPeek");
            DO_PEEK.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public int peekState;

    public JsonReader(Reader in) {
        super(in);
    }

    private void push() {
        try {
            PEEKED.setInt(this, peekState);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> T pull(T result) {
        try {
            peekState = PEEKED.getInt(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public int computePeekState() throws IOException {
        push();
        try {
            DO_PEEK.invoke(this);
        } catch (ReflectiveOperationException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
        pull(null);
        return peekState;
    }

    @Override public com.google.gson.stream.JsonToken peek() throws IOException { push(); return pull(super.peek()); }
    @Override public boolean hasNext() throws IOException { push(); return pull(super.hasNext()); }
    @Override public void beginArray() throws IOException { push(); super.beginArray(); pull(null); }
    @Override public void endArray() throws IOException { push(); super.endArray(); pull(null); }
    @Override public void beginObject() throws IOException { push(); super.beginObject(); pull(null); }
    @Override public void endObject() throws IOException { push(); super.endObject(); pull(null); }
    @Override public String nextName() throws IOException { push(); return pull(super.nextName()); }
    @Override public String nextString() throws IOException { push(); return pull(super.nextString()); }
    @Override public boolean nextBoolean() throws IOException { push(); return pull(super.nextBoolean()); }
    @Override public void nextNull() throws IOException { push(); super.nextNull(); pull(null); }
    @Override public double nextDouble() throws IOException { push(); return pull(super.nextDouble()); }
    @Override public long nextLong() throws IOException { push(); return pull(super.nextLong()); }
    @Override public int nextInt() throws IOException { push(); return pull(super.nextInt()); }
    @Override public void skipValue() throws IOException { push(); super.skipValue(); pull(null); }

    public String locationSuffix() {
        return " at path " + getPath();
    }
}
