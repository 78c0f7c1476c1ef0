/*
 * Exposes one resource identifier as a public static integer field.
 */
package app.resources;

abstract public class ResourceIds {

    public static int view_tree_lifecycle_owner = 2131231090;

}
