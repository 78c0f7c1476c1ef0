package app.metadata;

import java.nio.ByteBuffer;

/** One entry of a MetadataList: a table placed at a buffer position. */
public final class Metadata extends Table {
    public Metadata __assign(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }
}
