/*
 * Holds integer resource identifiers for attribute names, with one public static int for each
 * name. The fields are not final, so they are not compile-time constants. The compiler therefore
 * does not inline them into callers, and any code can reassign them at runtime.
 */
package app.resources2;

public abstract class AttrIds {
    public static int alpha = 2130903082;
    public static int font = 2130903237;
    public static int fontProviderAuthority = 2130903239;
    public static int fontProviderCerts = 2130903240;
    public static int fontProviderFetchStrategy = 2130903241;
    public static int fontProviderFetchTimeout = 2130903242;
    public static int fontProviderPackage = 2130903243;
    public static int fontProviderQuery = 2130903244;
    public static int fontProviderSystemFontFamily = 2130903245;
    public static int fontStyle = 2130903246;
    public static int fontVariationSettings = 2130903247;
    public static int fontWeight = 2130903248;
    public static int lStar = 2130903269;
    public static int nestedScrollViewStyle = 2130903375;
    public static int queryPatterns = 2130903416;
    public static int shortcutMatchRequired = 2130903448;
    public static int ttcIndex = 2130903532;
}
