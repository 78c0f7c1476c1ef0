package buttonbar;

/**
 * Marks a mapper from a dialog view to its button bar (see viewcompat.ButtonBarFactory).
 */
public interface ButtonBarMapper {
}
