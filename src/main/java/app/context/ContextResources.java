/*
 * Holds a mutable static int resource identifier named context_handoff_requesters.
 */
package app.context;

public abstract class ContextResources {
    public static int context_handoff_requesters = 2131820547;
}
