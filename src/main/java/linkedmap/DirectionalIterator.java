/*
 * The direction field picks which MapEntry link counts as forward, so one class serves both
 * forward and backward walks.
 */
package linkedmap;

public final class DirectionalIterator
extends BidirectionalIterator {
    // 0 walks forward along the next links, any other value walks backward.
    public final int direction;

    /**
     * The first entry is where the walk starts and the second is where it stops; a backward walk
     * therefore starts at the entry that comes later along the next links.
     */
    public DirectionalIterator(MapEntry mapEntry, MapEntry mapEntry2, int n) {
        this.direction = n;
        this.last = mapEntry2;
        this.nextEntry = mapEntry;
    }

    @Override
    public final MapEntry predecessor(MapEntry mapEntry) {
        switch (this.direction) {
            case 0: {
                return mapEntry.previous;
            }
            default: {
                return mapEntry.next;
            }
        }
    }

    @Override
    public final MapEntry successor(MapEntry mapEntry) {
        switch (this.direction) {
            case 0: {
                return mapEntry.next;
            }
            default: {
                return mapEntry.previous;
            }
        }
    }
}
