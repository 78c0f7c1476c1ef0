/*
 * A HashSet of Integer ids, usable wherever a Set<Integer> is expected.
 */
package welnetix.alarm;

import java.util.HashSet;

public final class IdSet extends HashSet<Integer> {
    public IdSet() {
        super();
    }
}
