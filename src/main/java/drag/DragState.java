package drag;

/**
 * Where the drag of a DragAndDropView stands. ENDED is also the idle state.
 */
public enum DragState {
    STARTED,
    ENTERED,
    ENDED
}
