/*
 * Adds no members to ParcelHelper; its class literal tags the entry for id 131072.
 */
package app.accessibility;

import support.ParcelHelper;

public abstract class SetSelectionAction extends ParcelHelper {
}
