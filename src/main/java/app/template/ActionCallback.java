package app.template;

/**
 * Marker of the callbacks that an action handler reports to.
 */
public interface ActionCallback {
}
