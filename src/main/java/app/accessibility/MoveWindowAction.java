/*
 * Adds no members to ParcelHelper; its class literal tags the ACTION_MOVE_WINDOW entry.
 */
package app.accessibility;

import support.ParcelHelper;

public abstract class MoveWindowAction extends ParcelHelper {
}
