/*
 * Lifecycle values that RfcommServer records and logs through setState.
 */
package app.hotspot.server;

public enum ServerState {
    STATE_NONE,
    STATE_LISTEN,
    STATE_CLOSING,
    STATE_CLOSED
}
