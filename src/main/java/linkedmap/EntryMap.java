/*
 * Keeps a HashMap from key to MapEntry beside the inherited LinkedMap, so lookups by key skip the
 * chain. putIfAbsent and remove update both structures, while get and contains read only the
 * index.
 */
package linkedmap;

import java.util.HashMap;
import java.util.Map;

public final class EntryMap
extends LinkedMap {
    public final HashMap entries = new HashMap();

    public Map.Entry<Object, Object> ceil(Object object) {
        if (this.contains(object)) {
            // Returns the entry linked just before the key's entry, not the entry itself; an
            // absent key gives null.
            return ((MapEntry)this.entries.get(object)).previous;
        }
        return null;
    }

    public boolean contains(Object object) {
        return this.entries.containsKey(object);
    }

    @Override
    public MapEntry get(Object object) {
        return (MapEntry)this.entries.get(object);
    }

    @Override
    public Object putIfAbsent(Object object, Object object2) {
        MapEntry mapEntry = this.get(object);
        if (mapEntry != null) {
            return mapEntry.value;
        }
        MapEntry mapEntry2 = this.put(object, object2);
        this.entries.put(object, mapEntry2);
        return null;
    }

    @Override
    public Object remove(Object object) {
        Object object2 = super.remove(object);
        this.entries.remove(object);
        return object2;
    }
}
