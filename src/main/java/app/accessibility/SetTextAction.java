/*
 * Adds no members to ParcelHelper; its class literal tags the entry for id 2097152.
 */
package app.accessibility;

import support.ParcelHelper;

public abstract class SetTextAction extends ParcelHelper {
}
