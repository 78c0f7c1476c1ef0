package com.samsung.android.mdx.telvitra.system.arch;

public interface SystemPropertyWrapper {
    boolean isSalesCodeNotAllowed();
    boolean isUserBuild();
    String getSalesCode();

    /**
     * Sets input injector system property value
     * @param isEnabled true, if input injector is enabled
     */
    void setInputInjectorProperty(boolean isEnabled);

    /**
     * flag which indicates if phone screen mirroring is enabled
     */
    boolean isMirroringEnabled();

    /**
     * flag which indicates if drag and drop is enabled
     */
    boolean isDragAndDropEnabled();

    /**
     * sets whether mirroring is enabled or not
     * @param isEnabled if mirroring is enabled
     */
    void setIsMirroringEnabled(boolean isEnabled);

    /**
     * sets whether drag and drop is enabled or not
     * @param isEnabled if drag and drop is enabled
     */
    void setIsDragAndDropEnabled(boolean isEnabled);

    void setSoftInputVisibleState(boolean visible);
    /**
     * Turning protections off and restoring them are separate calls, so every turn-off needs its
     * matching restore.
     */
    void turnoffScreenShareProtections();
    void restoreScreenShareProtections();
    boolean isWFDFlagDisabled();
    /**
     * Paired with restoreOneHandedMode in the same way as the screen share protections.
     */
    void turnOffOneHandedMode();
    void restoreOneHandedMode();
    /**
     * Restores the settings this wrapper changed.
     */
    void restoreOriginalSettings();
}
