/*
 * Adds no members to ParcelHelper; its class literal tags the ACTION_SET_PROGRESS entry.
 */
package app.accessibility;

import support.ParcelHelper;

public abstract class SetProgressAction extends ParcelHelper {
}
