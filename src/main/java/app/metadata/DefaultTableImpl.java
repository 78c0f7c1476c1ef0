package app.metadata;

/** The shared default that BufferDefaults hands out. */
public final class DefaultTableImpl extends BufferDefaults {
}
