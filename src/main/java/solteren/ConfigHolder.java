/*
 * Process-wide holder for one RfcommServer: getInstance creates the holder on first use, and set
 * and get replace or read the stored server, which starts as null.
 */
package solteren;

import app.hotspot.server.RfcommServer;

public final class ConfigHolder {
    public static ConfigHolder instance = null;
    public RfcommServer config = null;

    /**
     * Synchronized, so concurrent first calls through this method create just one holder.
     */
    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }

        return instance;
    }

    public void set(RfcommServer config) {
        this.config = config;
    }

    public RfcommServer get() {
        return this.config;
    }
}
