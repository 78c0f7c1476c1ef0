/*
 * Reads a little-endian buffer whose root table holds a version number and a vector of Metadata
 * entries. getRootAsMetadataList sets the byte order, follows the root offset and binds the
 * reader. The accessors then read fields through Table's vtable lookups, giving 0 or null when a
 * field is absent.
 */
package app.metadata;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MetadataList extends Table {
    public static MetadataList getRootAsMetadataList(ByteBuffer bb) {
        return getRootAsMetadataList(bb, new MetadataList());
    }

    public void __init(int i, ByteBuffer buffer) {
        __reset(i, buffer);
    }

    public MetadataList __assign(int i, ByteBuffer bb) {
        __init(i, bb);
        return this;
    }

    public int version() {
        int o = __offset(4);
        return o != 0 ? buffer.getInt(o + tableOffset) : 0;
    }

    public Metadata list(Metadata obj, int index) {
        int o = __offset(6);
        // The caller must keep index below listLength(). obj is filled in and returned rather than a
        // new instance.
        return o != 0 ? obj.__assign(__indirect(__vector(o) + index * 4), buffer) : null;
    }

    public int listLength() {
        int o = __offset(6);
        return o != 0 ? __vector_len(o) : 0;
    }

    public static MetadataList getRootAsMetadataList(ByteBuffer bb, MetadataList obj) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the buffer's position is relative to that position; for example, position 8
        // holding 12 puts the table at 20.
        return obj.__assign(bb.getInt(bb.position()) + bb.position(), bb);
    }
}
