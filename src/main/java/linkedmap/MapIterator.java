/*
 * Forward iterator over a LinkedMap that starts at the map's head and follows next links. fresh
 * means nothing has been returned yet, so the first next reads head at call time. supportRemove
 * steps back off a removed entry.
 */
package linkedmap;

import java.util.Iterator;
import java.util.Map;

public final class MapIterator
implements Iterator,
ModificationListener {
    public MapEntry current;
    public boolean fresh;
    public final LinkedMap map;

    public MapIterator(LinkedMap linkedMap) {
        this.map = linkedMap;
        this.fresh = true;
    }

    @Override
    public boolean hasNext() {
        if (this.fresh) {
            if (this.map.head != null) {
                return true;
            }
        } else {
            MapEntry mapEntry = this.current;
            if (mapEntry != null && mapEntry.next != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Map.Entry<Object, Object> next() {
        if (this.fresh) {
            this.fresh = false;
            this.current = this.map.head;
        } else {
            MapEntry mapEntry = this.current;
            this.current = mapEntry != null ? mapEntry.next : null;
        }
        return this.current;
    }

    @Override
    public void supportRemove(MapEntry mapEntry) {
        // With current on B and A before it, removing B leaves current on A, and next then returns
        // A.next; removing an entry with no previous resets fresh, so next reads head again.
        if (mapEntry == this.current) {
            MapEntry mapEntry2;
            this.current = mapEntry2 = this.current.previous;
            this.fresh = mapEntry2 == null;
        }
    }
}
