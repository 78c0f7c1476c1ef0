/*
 * Walks a chain of MapEntry links from a start entry to a fixed final entry, with subclasses
 * choosing the link for each step. next hands out nextEntry and steps on, and supportRemove moves
 * both bounds off an entry being removed.
 */
package linkedmap;

import java.util.Iterator;
import java.util.Map;

public abstract class BidirectionalIterator
implements Iterator,
ModificationListener {
    public MapEntry last;
    public MapEntry nextEntry;

    public abstract MapEntry predecessor(MapEntry entry);

    public abstract MapEntry successor(MapEntry entry);

    @Override
    public boolean hasNext() {
        return this.nextEntry != null;
    }

    @Override
    public Map.Entry<Object, Object> next() {
        MapEntry mapEntry;
        MapEntry mapEntry2 = this.nextEntry;
        // The walk ends after last is handed out: when the returned entry is last, or last is
        // null, nextEntry becomes null and hasNext turns false.
        this.nextEntry = mapEntry2 != (mapEntry = this.last) && mapEntry != null ? this.successor(mapEntry2) : null;
        return mapEntry2;
    }

    @Override
    public void supportRemove(MapEntry mapEntry) {
        MapEntry mapEntry2 = this.last;
        if (mapEntry2 == mapEntry && mapEntry == this.nextEntry) {
            this.nextEntry = null;
            this.last = null;
        }
        // last is moved before nextEntry is checked, so the end test below sees the new bound;
        // with A, B, C, nextEntry B and last C, removing C makes B last, and the next call returns
        // B and ends.
        if (this.last == mapEntry) {
            this.last = this.predecessor(this.last);
        }
        if (this.nextEntry == mapEntry) {
            MapEntry mapEntry3 = this.last;
            mapEntry = mapEntry3 != (mapEntry2 = this.nextEntry) && mapEntry3 != null ? this.successor(mapEntry2) : null;
            this.nextEntry = mapEntry;
        }
    }
}
