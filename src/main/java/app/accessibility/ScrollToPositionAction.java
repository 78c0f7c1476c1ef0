/*
 * Adds no members to ParcelHelper; its class literal tags the ACTION_SCROLL_TO_POSITION entry.
 */
package app.accessibility;

import support.ParcelHelper;

public abstract class ScrollToPositionAction extends ParcelHelper {
}
