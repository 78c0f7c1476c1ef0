/*
 * Holds the mutable static integer identifiers of the black screen layouts. The whole view, the
 * clock and the date each have separate main screen and cover screen layouts.
 */
package blackscreen.ids;

public abstract class BlackScreenLayouts {
    public static int black_screen_background_view = 2131427338;
    public static int black_screen_battery = 2131427339;
    public static int black_screen_clock_for_cover_screen = 2131427340;
    public static int black_screen_clock_for_main_screen = 2131427341;
    public static int black_screen_date_for_cover_screen = 2131427342;
    public static int black_screen_date_for_main_screen = 2131427343;
    public static int black_screen_media = 2131427344;
    public static int black_screen_notification = 2131427345;
    public static int black_screen_notification_item = 2131427346;
    public static int black_screen_view_for_cover_screen = 2131427347;
    public static int black_screen_view_for_main_screen = 2131427348;
    /**
     * This is the only entry without a black_screen prefix.
     */
    public static int wake_lock_screen_view = 2131427405;
}
