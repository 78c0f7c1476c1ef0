/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package com.samsung.android.continuity.blackscreen;

public interface BlackScreenStateListener {
}
