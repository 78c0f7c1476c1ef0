/*
 * Holds mutable static identifiers for the black screen description texts, an unknown-media
 * fallback text and a colon.
 */
package blackscreen.ids;

public abstract class BlackScreenStrings {
    public static int black_screen_description = 2131623981;
    public static int black_screen_description_for_cover_screen = 2131623982;
    public static int blackscreen_media_controller_unknown = 2131623983;
    public static int colon = 2131623986;
}
