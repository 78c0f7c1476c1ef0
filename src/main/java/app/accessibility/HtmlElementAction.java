/*
 * Adds no members to ParcelHelper; its class literal tags the entries for ids 1024 and 2048.
 */
package app.accessibility;

import support.ParcelHelper;

public abstract class HtmlElementAction extends ParcelHelper {
}
