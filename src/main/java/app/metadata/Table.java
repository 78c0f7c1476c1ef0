/*
 * Offset arithmetic for table readers over a ByteBuffer. __reset records where a table and its
 * vtable start. The other methods turn vtable slots and relative offsets into absolute buffer
 * positions, so __reset must run before any of them.
 */
package app.metadata;

import java.nio.ByteBuffer;

public abstract class Table {

    public Table() {
        BufferDefaults.getDefault();
    }

    public int tableOffset;
    public ByteBuffer buffer;
    public int vtableOffset;
    public int vtableLength;

    public int __offset(int vtableOffset) {
        // Slots at or past the stored vtable length read as 0, which callers treat as a missing
        // field.
        return vtableOffset < this.vtableLength ? buffer.getShort(this.vtableOffset + vtableOffset) : 0;
    }

    public int __indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    public int __vector(int offset) {
        offset += tableOffset;
        offset += buffer.getInt(offset) + 4;
        return offset;
    }

    public int __vector_len(int offset) {
        offset += tableOffset;
        offset += buffer.getInt(offset);
        return buffer.getInt(offset);
    }

    public void __reset(int offset, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.tableOffset = offset;
            // The table's first int is subtracted, so a value of 10 at offset 50 places the vtable
            // at 40.
            this.vtableOffset = this.tableOffset - buffer.getInt(offset);
            this.vtableLength = buffer.getShort(this.vtableOffset);
        } else {
            this.tableOffset = 0;
            this.vtableOffset = 0;
            this.vtableLength = 0;
        }
    }
}
