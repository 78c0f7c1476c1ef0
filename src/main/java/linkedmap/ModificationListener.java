/*
 * Callback that receives an entry being removed; the iterators implement it to adjust their
 * position.
 */
package linkedmap;

public interface ModificationListener {
    public void supportRemove(MapEntry entry);
}
