package com.samsung.android.mdx.telvitra.system.arch;

/**
 * The one switch for the cover manager. Pass false to undo an earlier disable.
 */
public interface CoverDataSource {
    /**
     * Disables cover manager
     * @param disable - true means disable, false otherwise
     */
    void disableCoverManager(boolean disable);
}
