/*
 * Holds one mutable static integer identifier for the black screen view's text color.
 */
package blackscreen.ids;

public abstract class BlackScreenColors {
    public static int black_screen_view_text_color = 2131034123;
}
