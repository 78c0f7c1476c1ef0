package com.samsung.android.continuity.blackscreen;

/**
 * Declares no methods. The container hands the same instance to both screens.
 */
public interface BlackScreenEventListener {
}
