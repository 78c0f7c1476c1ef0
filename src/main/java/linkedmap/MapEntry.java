/*
 * Immutable key and value that also carry mutable next and previous links, so one object serves
 * both as a Map.Entry and as a node in a doubly linked chain.
 */
package linkedmap;

import java.util.Map;

public final class MapEntry
implements Map.Entry {
    public final Object key;
    public MapEntry next;
    public MapEntry previous;
    public final Object value;

    public MapEntry(Object object, Object object2) {
        this.key = object;
        this.value = object2;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof MapEntry)) {
            return false;
        }
        MapEntry mapEntry = (MapEntry)object;
        // Equality and the XOR hash use only key and value, never the links. hashCode throws
        // NullPointerException on a null key or value.
        return this.key.equals(mapEntry.key) && this.value.equals(mapEntry.value);
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public Object setValue(Object object) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public String toString() {
        return this.key + "=" + this.value;
    }
}
