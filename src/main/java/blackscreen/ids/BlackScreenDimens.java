/*
 * Groups the integer identifiers for the black screen's dimension values, with one public static
 * field per name, read by other code through this class. The fields are not final, so they are not
 * compile-time constants: callers read the current value at run time, and any code may reassign
 * it. The abstract class has no instance members and serves only as a namespace for these statics.
 * The values run consecutively in the alphabetical order of the field names.
 */
package blackscreen.ids;

public abstract class BlackScreenDimens {
    public static int black_screen_battery_icon_height = 2131099664;
    public static int black_screen_battery_icon_width = 2131099665;
    public static int black_screen_battery_text_size = 2131099666;
    /**
     * A name ending in _land pairs with the same name without the suffix, as text_size does with
     * text_size_land here. Four have no such partner: center_image_divider_margin_land,
     * text_area_land, title_bottom_margin_land and top_bottom_height_land.
     */
    public static int black_screen_battery_text_size_land = 2131099667;
    public static int black_screen_battery_view_top_margin = 2131099668;
    public static int black_screen_battery_view_top_margin_land = 2131099669;
    public static int black_screen_bottom_height = 2131099670;
    public static int black_screen_bottom_margin = 2131099671;
    /**
     * The _for_cover_screen suffix marks a third variant beside the base and _land names, as with
     * bottom_margin here and date_text_size below.
     */
    public static int black_screen_bottom_margin_for_cover_screen = 2131099672;
    public static int black_screen_bottom_margin_land = 2131099673;
    public static int black_screen_center_image_divider_margin_land = 2131099674;
    public static int black_screen_center_image_width_height = 2131099675;
    public static int black_screen_center_image_width_height_land = 2131099676;
    public static int black_screen_clock_text_size = 2131099677;
    public static int black_screen_clock_text_size_land = 2131099678;
    public static int black_screen_cover_screen_lock_image_width_height = 2131099679;
    public static int black_screen_cover_screen_logo_image_width_height = 2131099680;
    public static int black_screen_date_text_size = 2131099681;
    public static int black_screen_date_text_size_for_cover_screen = 2131099682;
    public static int black_screen_date_text_size_land = 2131099683;
    public static int black_screen_divider_margin = 2131099684;
    public static int black_screen_gesture_margin = 2131099685;
    public static int black_screen_gesture_margin_for_cover_screen = 2131099686;
    public static int black_screen_media_content_application_text_size = 2131099687;
    public static int black_screen_media_content_application_text_size_land = 2131099688;
    public static int black_screen_media_content_artist_text_size = 2131099689;
    public static int black_screen_media_content_artist_text_size_land = 2131099690;
    public static int black_screen_media_content_margin_bottom = 2131099691;
    public static int black_screen_media_content_margin_bottom_land = 2131099692;
    public static int black_screen_media_content_margin_top = 2131099693;
    public static int black_screen_media_content_margin_top_land = 2131099694;
    public static int black_screen_media_content_title_text_size = 2131099695;
    public static int black_screen_media_content_title_text_size_land = 2131099696;
    /**
     * The two media_control_button entries and media_top_bottom_line_height have no _land variant
     * in this class.
     */
    public static int black_screen_media_control_button_margin = 2131099697;
    public static int black_screen_media_control_button_width_height = 2131099698;
    public static int black_screen_media_control_margin_bottom = 2131099699;
    public static int black_screen_media_control_margin_bottom_land = 2131099700;
    public static int black_screen_media_controller_margin_top = 2131099701;
    public static int black_screen_media_controller_margin_top_land = 2131099702;
    public static int black_screen_media_top_bottom_line_height = 2131099703;
    public static int black_screen_media_width = 2131099704;
    public static int black_screen_media_width_land = 2131099705;
    public static int black_screen_notification_item_divider = 2131099706;
    public static int black_screen_notification_item_icon_width_height = 2131099707;
    /**
     * The notification entries pair with a _sub_display_land variant rather than a plain _land
     * one.
     */
    public static int black_screen_notification_item_icon_width_height_sub_display_land = 2131099708;
    public static int black_screen_notification_item_layout_width_height = 2131099709;
    public static int black_screen_notification_item_layout_width_height_sub_display_land = 2131099710;
    public static int black_screen_notification_text_size = 2131099711;
    public static int black_screen_notification_text_size_sub_display_land = 2131099712;
    public static int black_screen_notification_view_top_margin = 2131099713;
    public static int black_screen_swipe_guide_text_size = 2131099714;
    public static int black_screen_swipe_guide_text_size_land = 2131099715;
    public static int black_screen_text_area_land = 2131099716;
    public static int black_screen_title_bottom_margin_land = 2131099717;
    public static int black_screen_title_text_size = 2131099718;
    public static int black_screen_title_text_size_land = 2131099719;
    /**
     * top_bottom_height_land sits beside the separate top_height entry, and the two names do not
     * form a base and _land pair.
     */
    public static int black_screen_top_bottom_height_land = 2131099720;
    public static int black_screen_top_height = 2131099721;
    public static int black_screen_view_for_cover_screen_padding_bottom = 2131099722;
    public static int black_screen_view_guide_text_size_for_cover_screen = 2131099723;
}
