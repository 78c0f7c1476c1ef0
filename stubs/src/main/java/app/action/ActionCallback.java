package app.action;

/**
 * Stand-in for the tile-action SDK's callback marker.
 */
public interface ActionCallback {
}
