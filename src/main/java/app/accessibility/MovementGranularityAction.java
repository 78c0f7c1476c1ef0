/*
 * Adds no members to ParcelHelper; its class literal tags the entries for ids 256 and 512.
 */
package app.accessibility;

import support.ParcelHelper;

public abstract class MovementGranularityAction extends ParcelHelper {
}
