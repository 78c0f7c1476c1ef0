package linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A small insertion-ordered map of linked entries that may be changed while it is walked: a removal moves
 * every open iterator off the removed entry.
 */
public class LinkedMap implements Iterable<Map.Entry<Object, Object>> {
    public MapEntry head;
    public MapEntry tail;
    public int size;
    private final WeakHashMap<ModificationListener, Boolean> iterators = new WeakHashMap<>();

    public MapEntry get(Object key) {
        MapEntry entry = head;
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    /** Appends a new entry (the key must not be present) and returns it. */
    public MapEntry put(Object key, Object value) {
        MapEntry entry = new MapEntry(key, value);
        size++;
        if (tail == null) {
            head = entry;
        } else {
            tail.next = entry;
            entry.previous = tail;
        }
        tail = entry;
        return entry;
    }

    /** Returns the present value, or puts the value and returns null. */
    public Object putIfAbsent(Object key, Object value) {
        MapEntry entry = get(key);
        if (entry != null) {
            return entry.value;
        }
        put(key, value);
        return null;
    }

    /** Unlinks the key's entry, moving open iterators off it; returns its value or null. */
    public Object remove(Object key) {
        MapEntry entry = get(key);
        if (entry == null) {
            return null;
        }
        size--;
        for (ModificationListener listener : iterators.keySet()) {
            listener.supportRemove(entry);
        }
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            head = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            tail = entry.previous;
        }
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }

    @Override
    public Iterator<Map.Entry<Object, Object>> iterator() {
        DirectionalIterator iterator = new DirectionalIterator(head, tail, 0);
        iterators.put(iterator, false);
        return iterator;
    }

    /** An iterator that also sees entries put after it was made. */
    public Iterator<Map.Entry<Object, Object>> iteratorWithAdditions() {
        MapIterator iterator = new MapIterator(this);
        iterators.put(iterator, false);
        return iterator;
    }
}
