package com.samsung.android.continuity.blackscreen;

/**
 * The container hands the same instance to both screens.
 */
public interface BlackScreenEventListener {
    void onHide();

    void onMediaViewClicked();

    void onNotificationDoubleTapped();
}
