/*
 * Lists the two dimming modes, None and Dynamic, which carry no extra data.
 */
package app.container;

public enum DimmingMode {
    None,
    Dynamic
}
