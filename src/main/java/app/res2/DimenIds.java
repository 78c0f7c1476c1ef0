/*
 * Maps a fixed set of names to int identifiers, one public static field per name, so callers can
 * pass a field instead of a bare literal. The class holds no logic: each field gets its number
 * once, in its initializer, when the class is initialized, and readers simply load it. Entries are
 * listed in ascending name order and the numbers rise with them. The numbers climb by exactly one
 * from field to field inside each unbroken run, but the sequence skips some values between the
 * abc_, compat_, def_ and notification_ runs.
 */
package app.res2;

/**
 * Declared abstract with no constructor body or methods, so it cannot be instantiated and only
 * serves as a holder reached through its class name. None of the fields is final, so none is a
 * compile-time constant: each read loads the current value at run time, any code with access can
 * reassign it, and no field can be used as a case label in a switch statement.
 */
public abstract class DimenIds {
    /**
     * First of sixteen abc_ entries, numbered 2131099648 through 2131099663. This is the smallest
     * value in the class, and every later field holds a larger one, so the numbers are strictly
     * increasing and no two names share a number.
     */
    public static int abc_cascading_menus_min_smallest_width = 2131099648;
    public static int abc_config_prefDialogWidth = 2131099649;
    public static int abc_dialog_corner_radius_material = 2131099650;
    public static int abc_dialog_fixed_height_major = 2131099651;
    public static int abc_dialog_fixed_height_minor = 2131099652;
    public static int abc_dialog_fixed_width_major = 2131099653;
    public static int abc_dialog_fixed_width_minor = 2131099654;
    public static int abc_dialog_padding_top_material = 2131099655;
    /**
     * Values in this run follow directly from position: abc_dialog_title_divider_material is the
     * ninth abc_ entry, so it holds 2131099648 + 8 = 2131099656.
     */
    public static int abc_dialog_title_divider_material = 2131099656;
    public static int abc_star_big = 2131099657;
    public static int abc_star_medium = 2131099658;
    public static int abc_star_small = 2131099659;
    public static int abc_text_size_body_1_material = 2131099660;
    public static int abc_text_size_body_2_material = 2131099661;
    public static int abc_text_size_button_material = 2131099662;
    public static int abc_text_size_caption_material = 2131099663;
    /**
     * Start of the seven compat_ entries, 2131099724 through 2131099730. The number jumps here
     * from 2131099663, passing over sixty values, so a field's id cannot be computed from a field
     * in another run by a fixed offset. Adding one to get the next name's id only works inside an
     * unbroken run.
     */
    public static int compat_button_inset_horizontal_material = 2131099724;
    public static int compat_button_inset_vertical_material = 2131099725;
    public static int compat_button_padding_horizontal_material = 2131099726;
    public static int compat_button_padding_vertical_material = 2131099727;
    public static int compat_control_corner_material = 2131099728;
    public static int compat_notification_large_icon_max_height = 2131099729;
    public static int compat_notification_large_icon_max_width = 2131099730;
    /**
     * Stands alone between two skips in the numbering: 2131099731 is passed over before it, and
     * 2131099733 through 2131099742 after it.
     */
    public static int def_drawer_elevation = 2131099732;
    /**
     * Fifteen notification_ entries form one unbroken run from 2131099743 to 2131099757. For
     * example, notification_media_narrow_margin is eighth, giving 2131099743 + 7 = 2131099750.
     */
    public static int notification_action_icon_size = 2131099743;
    public static int notification_action_text_size = 2131099744;
    public static int notification_big_circle_margin = 2131099745;
    public static int notification_content_margin_start = 2131099746;
    public static int notification_large_icon_height = 2131099747;
    public static int notification_large_icon_width = 2131099748;
    public static int notification_main_column_padding_top = 2131099749;
    public static int notification_media_narrow_margin = 2131099750;
    public static int notification_right_icon_size = 2131099751;
    public static int notification_right_side_padding_top = 2131099752;
    public static int notification_small_icon_background_padding = 2131099753;
    public static int notification_small_icon_size_as_large = 2131099754;
    public static int notification_subtext_size = 2131099755;
    public static int notification_top_pad = 2131099756;
    public static int notification_top_pad_large_text = 2131099757;
    /**
     * From here to the end, 273 sesl_ entries run without a skip from 2131099758 to 2131100030. So
     * a field's value equals 2131099758 plus its zero-based position in this run. For example,
     * sesl_dialog_padding sits at position 80 and holds 2131099838.
     */
    public static int sesl_action_bar_background_divider_height = 2131099758;
    public static int sesl_action_bar_content_inset = 2131099759;
    public static int sesl_action_bar_content_inset_with_nav = 2131099760;
    public static int sesl_action_bar_default_height = 2131099761;
    public static int sesl_action_bar_elevation = 2131099762;
    public static int sesl_action_bar_height_with_padding = 2131099763;
    public static int sesl_action_bar_last_padding = 2131099764;
    public static int sesl_action_bar_overflow_padding_end = 2131099765;
    public static int sesl_action_bar_overflow_padding_start = 2131099766;
    public static int sesl_action_bar_overflow_side_padding = 2131099767;
    public static int sesl_action_bar_top_padding = 2131099768;
    public static int sesl_action_button_icon_size = 2131099769;
    /**
     * sesl_action_button_min_width is at position 12 of the sesl_ run, so 2131099758 + 12 =
     * 2131099770, matching its initializer.
     */
    public static int sesl_action_button_min_width = 2131099770;
    public static int sesl_action_button_padding_horizontal = 2131099771;
    public static int sesl_action_button_side_padding = 2131099772;
    public static int sesl_action_item_icon_show_button_background_padding_horizontal = 2131099773;
    public static int sesl_action_item_show_button_background_inset_horizontal = 2131099774;
    public static int sesl_action_item_show_button_background_inset_vertical = 2131099775;
    public static int sesl_action_item_show_button_background_padding_horizontal = 2131099776;
    public static int sesl_action_menu_item_text_ripple_radius = 2131099777;
    public static int sesl_alert_dialog_button_bar_height = 2131099778;
    /**
     * Names mentioning alpha, like every other name here, carry only an int identifier. The class
     * itself stores no alpha, size or dimension value, and nothing here resolves an identifier to
     * one.
     */
    public static int sesl_ambient_shadow_alpha_dark = 2131099779;
    public static int sesl_ambient_shadow_alpha_light = 2131099780;
    public static int sesl_appbar_bottom_padding = 2131099781;
    public static int sesl_background_dim = 2131099782;
    public static int sesl_badge_additional_width = 2131099783;
    public static int sesl_badge_default_width = 2131099784;
    public static int sesl_button_corner_radius = 2131099785;
    public static int sesl_button_inset_horizontal = 2131099786;
    public static int sesl_button_inset_vertical = 2131099787;
    public static int sesl_button_padding_horizontal = 2131099788;
    public static int sesl_button_padding_vertical = 2131099789;
    public static int sesl_button_text_size = 2131099790;
    public static int sesl_checked_text_padding = 2131099791;
    public static int sesl_config_prefDialogWidth = 2131099792;
    public static int sesl_context_menu_title_bottom_padding = 2131099793;
    public static int sesl_context_menu_title_end_padding = 2131099794;
    public static int sesl_context_menu_title_start_padding = 2131099795;
    public static int sesl_context_menu_title_text_size = 2131099796;
    public static int sesl_context_menu_title_top_padding = 2131099797;
    public static int sesl_control_corner = 2131099798;
    public static int sesl_control_inset = 2131099799;
    public static int sesl_control_padding = 2131099800;
    public static int sesl_description_text_size = 2131099801;
    /**
     * The dialog-named entries, through sesl_dialog_window_elevation, take forty-five consecutive
     * values from 2131099802 to 2131099846. Inserting or removing a name here would shift every
     * later number if the table were renumbered, so callers that cache a value would then hold a
     * stale one.
     */
    public static int sesl_dialog_background_corner_radius = 2131099802;
    public static int sesl_dialog_background_inset_horizontal = 2131099803;
    public static int sesl_dialog_background_inset_vertical = 2131099804;
    public static int sesl_dialog_body_text_line_spacing_extra = 2131099805;
    public static int sesl_dialog_body_text_margin_end = 2131099806;
    public static int sesl_dialog_body_text_margin_start = 2131099807;
    public static int sesl_dialog_body_text_padding_bottom = 2131099808;
    public static int sesl_dialog_body_text_padding_top = 2131099809;
    public static int sesl_dialog_body_text_scroll_margin_bottom = 2131099810;
    public static int sesl_dialog_body_text_scroll_margin_top = 2131099811;
    public static int sesl_dialog_body_text_scroll_padding_end = 2131099812;
    public static int sesl_dialog_body_text_scroll_padding_start = 2131099813;
    public static int sesl_dialog_body_text_size = 2131099814;
    public static int sesl_dialog_button_bar_padding_bottom = 2131099815;
    public static int sesl_dialog_button_bar_padding_horizontal = 2131099816;
    public static int sesl_dialog_button_min_height = 2131099817;
    public static int sesl_dialog_button_min_width = 2131099818;
    public static int sesl_dialog_button_padding_horizontal = 2131099819;
    public static int sesl_dialog_button_padding_horizontal_with_three_button = 2131099820;
    public static int sesl_dialog_button_padding_vertical = 2131099821;
    public static int sesl_dialog_button_shape_corner = 2131099822;
    public static int sesl_dialog_button_shape_inset_horizontal = 2131099823;
    public static int sesl_dialog_button_shape_inset_vertical = 2131099824;
    public static int sesl_dialog_button_shape_padding_horizontal = 2131099825;
    public static int sesl_dialog_button_show_background_inset_horizontal = 2131099826;
    public static int sesl_dialog_button_show_background_inset_vertical = 2131099827;
    public static int sesl_dialog_button_text_size = 2131099828;
    public static int sesl_dialog_button_text_size_with_three_button = 2131099829;
    public static int sesl_dialog_fixed_height_major = 2131099830;
    public static int sesl_dialog_fixed_height_minor = 2131099831;
    public static int sesl_dialog_fixed_width_major = 2131099832;
    public static int sesl_dialog_fixed_width_minor = 2131099833;
    public static int sesl_dialog_list_padding_bottom_no_buttons = 2131099834;
    public static int sesl_dialog_list_padding_top_no_title = 2131099835;
    public static int sesl_dialog_min_width_major = 2131099836;
    public static int sesl_dialog_min_width_minor = 2131099837;
    public static int sesl_dialog_padding = 2131099838;
    public static int sesl_dialog_padding_horizontal = 2131099839;
    public static int sesl_dialog_padding_top = 2131099840;
    public static int sesl_dialog_padding_vertical = 2131099841;
    public static int sesl_dialog_title_padding_bottom = 2131099842;
    public static int sesl_dialog_title_padding_top = 2131099843;
    public static int sesl_dialog_title_text_size = 2131099844;
    public static int sesl_dialog_width_with_large_screen = 2131099845;
    public static int sesl_dialog_window_elevation = 2131099846;
    /**
     * Reassigning any field, this one included, changes what every later reader sees, because each
     * use loads the field afresh. Nothing in the class checks that values stay unique or ordered
     * after such a write.
     */
    public static int sesl_disabled_color_alpha = 2131099847;
    public static int sesl_dropdown_list_item_min_width = 2131099848;
    public static int sesl_edit_text_size = 2131099849;
    public static int sesl_edit_textfield_cursor_inset = 2131099850;
    public static int sesl_edit_textfield_cursor_width = 2131099851;
    public static int sesl_go_to_top_elevation = 2131099852;
    public static int sesl_go_to_top_scrollable_view_gap = 2131099853;
    public static int sesl_go_to_top_scrollable_view_size = 2131099854;
    public static int sesl_hover_popup_corner_radius = 2131099855;
    public static int sesl_hover_popup_elevation = 2131099856;
    public static int sesl_hover_popup_padding_bottom = 2131099857;
    public static int sesl_hover_popup_padding_left = 2131099858;
    public static int sesl_hover_popup_padding_right = 2131099859;
    public static int sesl_hover_popup_padding_top = 2131099860;
    public static int sesl_hover_popup_text_size = 2131099861;
    public static int sesl_hover_tooltip_popup_area_margin = 2131099862;
    public static int sesl_hover_tooltip_popup_bottom_margin = 2131099863;
    public static int sesl_hover_tooltip_popup_left_margin = 2131099864;
    public static int sesl_hover_tooltip_popup_right_margin = 2131099865;
    public static int sesl_hover_tooltip_popup_top_margin = 2131099866;
    /**
     * sesl_list_divider_height is at position 109 of the sesl_ run, so its value is 2131099758 +
     * 109 = 2131099867.
     */
    public static int sesl_list_divider_height = 2131099867;
    public static int sesl_list_divider_inset = 2131099868;
    public static int sesl_list_dropdown_item_start_padding = 2131099869;
    public static int sesl_list_image_end_padding = 2131099870;
    public static int sesl_list_item_padding_end = 2131099871;
    public static int sesl_list_item_padding_horizontal = 2131099872;
    public static int sesl_list_menu_item_dot_badge_end_margin = 2131099873;
    public static int sesl_list_menu_item_dot_badge_top_margin = 2131099874;
    public static int sesl_list_preferred_item_height = 2131099875;
    public static int sesl_list_preferred_item_height_small = 2131099876;
    public static int sesl_list_primary_text_size = 2131099877;
    public static int sesl_list_secondary_text_size = 2131099878;
    public static int sesl_list_subheader_min_height = 2131099879;
    public static int sesl_list_subheader_padding_bottom = 2131099880;
    public static int sesl_list_subheader_padding_top = 2131099881;
    public static int sesl_list_subheader_text_size = 2131099882;
    public static int sesl_list_switch_sreen_start_padding = 2131099883;
    public static int sesl_list_widget_end_padding = 2131099884;
    public static int sesl_list_widget_start_padding = 2131099885;
    public static int sesl_menu_item_badge_end_margin = 2131099886;
    public static int sesl_menu_item_badge_size = 2131099887;
    public static int sesl_menu_item_badge_text_size = 2131099888;
    public static int sesl_menu_item_badge_top_margin = 2131099889;
    public static int sesl_menu_item_number_badge_end_margin = 2131099890;
    public static int sesl_menu_item_number_badge_top_margin = 2131099891;
    public static int sesl_menu_popup_bottom_margin = 2131099892;
    public static int sesl_menu_popup_bottom_padding = 2131099893;
    public static int sesl_menu_popup_corner_radius = 2131099894;
    public static int sesl_menu_popup_elevation = 2131099895;
    /**
     * Writes to these non-volatile fields from one thread are not guaranteed to become visible to
     * another thread without synchronization. This follows the Java memory model, so any code that
     * reassigns a field must handle publication itself.
     */
    public static int sesl_menu_popup_max_height = 2131099896;
    public static int sesl_menu_popup_max_height_mobile_keyboard = 2131099897;
    public static int sesl_menu_popup_offset_horizontal = 2131099898;
    public static int sesl_menu_popup_offset_vertical = 2131099899;
    public static int sesl_menu_popup_scale_anim_pivot_x = 2131099900;
    public static int sesl_menu_popup_scale_anim_pivot_y = 2131099901;
    public static int sesl_menu_popup_stroke_width = 2131099902;
    public static int sesl_menu_popup_top_margin = 2131099903;
    public static int sesl_menu_popup_top_padding = 2131099904;
    public static int sesl_more_show_button_background_inset_left = 2131099905;
    public static int sesl_more_show_button_background_inset_right = 2131099906;
    public static int sesl_navigation_bar_height = 2131099907;
    public static int sesl_overflow_button_min_width = 2131099908;
    public static int sesl_panel_menu_list_width = 2131099909;
    public static int sesl_popup_menu_divider_bottom_margin = 2131099910;
    public static int sesl_popup_menu_divider_end_margin = 2131099911;
    public static int sesl_popup_menu_divider_start_margin = 2131099912;
    public static int sesl_popup_menu_divider_top_margin = 2131099913;
    public static int sesl_popup_menu_item_bottom_padding = 2131099914;
    public static int sesl_popup_menu_item_end_padding = 2131099915;
    public static int sesl_popup_menu_item_min_height = 2131099916;
    public static int sesl_popup_menu_item_min_width = 2131099917;
    public static int sesl_popup_menu_item_start_padding = 2131099918;
    public static int sesl_popup_menu_item_text_size = 2131099919;
    public static int sesl_popup_menu_item_top_padding = 2131099920;
    public static int sesl_preference_item_padding_vertical = 2131099921;
    public static int sesl_preference_seekbar_value_width = 2131099922;
    /**
     * Values keep rising by one per name through the preference, progress and search groups. For
     * example, sesl_progress_bar_height follows sesl_preference_switch_padding_vertical and holds
     * 2131099923 + 1 = 2131099924.
     */
    public static int sesl_preference_switch_padding_vertical = 2131099923;
    public static int sesl_progress_bar_height = 2131099924;
    public static int sesl_progress_bar_indeterminate_large = 2131099925;
    public static int sesl_progress_bar_indeterminate_medium = 2131099926;
    public static int sesl_progress_bar_indeterminate_small = 2131099927;
    public static int sesl_progress_bar_indeterminate_xsmall = 2131099928;
    public static int sesl_progress_bar_min_height = 2131099929;
    public static int sesl_progress_bar_size_large = 2131099930;
    public static int sesl_progress_bar_size_small = 2131099931;
    public static int sesl_progress_bar_size_small_title = 2131099932;
    public static int sesl_progress_bar_size_xlarge = 2131099933;
    public static int sesl_progress_circle_size = 2131099934;
    public static int sesl_progress_circle_size_large_padding = 2131099935;
    public static int sesl_progress_circle_size_large_width = 2131099936;
    public static int sesl_progress_circle_size_small_padding = 2131099937;
    public static int sesl_progress_circle_size_small_title_padding = 2131099938;
    public static int sesl_progress_circle_size_small_title_width = 2131099939;
    public static int sesl_progress_circle_size_small_width = 2131099940;
    public static int sesl_progress_circle_size_xlarge_padding = 2131099941;
    public static int sesl_progress_circle_size_xlarge_width = 2131099942;
    public static int sesl_progress_circle_thickness = 2131099943;
    public static int sesl_progress_dialog_circle_message_text_size = 2131099944;
    public static int sesl_progress_dialog_circle_message_width = 2131099945;
    public static int sesl_progress_dialog_circle_size = 2131099946;
    public static int sesl_progress_dialog_padding_horizontal = 2131099947;
    public static int sesl_progress_dialog_padding_vertical = 2131099948;
    public static int sesl_progress_dialog_text_size = 2131099949;
    public static int sesl_quick_controller_size = 2131099950;
    /**
     * sesl_rounded_corner_radius is at position 193 of the sesl_ run, so it holds 2131099758 + 193
     * = 2131099951.
     */
    public static int sesl_rounded_corner_radius = 2131099951;
    public static int sesl_search_dropdown_item_icon_width = 2131099952;
    public static int sesl_search_margin_end = 2131099953;
    public static int sesl_search_margin_start = 2131099954;
    public static int sesl_search_plate_height = 2131099955;
    public static int sesl_search_plate_margin = 2131099956;
    public static int sesl_search_plate_radius_size = 2131099957;
    public static int sesl_search_result_subtitle_text_size = 2131099958;
    public static int sesl_search_result_title_text_size = 2131099959;
    public static int sesl_search_view_icon_height = 2131099960;
    public static int sesl_search_view_icon_width = 2131099961;
    public static int sesl_search_view_preferred_height = 2131099962;
    public static int sesl_search_view_preferred_width = 2131099963;
    public static int sesl_search_view_search_text_size = 2131099964;
    public static int sesl_search_view_text_min_height = 2131099965;
    public static int sesl_search_view_text_min_width = 2131099966;
    public static int sesl_seekbar_padding_horizontal = 2131099967;
    public static int sesl_seekbar_ripple_radius = 2131099968;
    public static int sesl_seekbar_thumb_radius = 2131099969;
    public static int sesl_seekbar_track_height = 2131099970;
    public static int sesl_seekbar_track_height_expand = 2131099971;
    public static int sesl_select_dialog_item_padding_horizontal = 2131099972;
    public static int sesl_select_dialog_item_padding_vertical = 2131099973;
    /**
     * Like the other alpha-named entries, this field holds only an identifier. Its place in the
     * numbering is fixed by name order alone, here right after
     * sesl_select_dialog_item_padding_vertical at 2131099973.
     */
    public static int sesl_select_dialog_list_item_text_disabled_alpha = 2131099974;
    public static int sesl_select_dialog_list_item_text_size = 2131099975;
    public static int sesl_select_dialog_list_item_text_size_secondary = 2131099976;
    public static int sesl_select_dialog_padding_bottom = 2131099977;
    public static int sesl_select_dialog_padding_end = 2131099978;
    public static int sesl_select_dialog_padding_start = 2131099979;
    public static int sesl_select_dialog_padding_top = 2131099980;
    public static int sesl_show_button_background_radius = 2131099981;
    public static int sesl_show_button_background_stroke_width = 2131099982;
    public static int sesl_spinner_arrow_icon_end_padding = 2131099983;
    public static int sesl_spinner_arrow_icon_entire_width = 2131099984;
    public static int sesl_spinner_arrow_icon_width = 2131099985;
    public static int sesl_spinner_item_bottom_padding = 2131099986;
    public static int sesl_spinner_item_end_padding = 2131099987;
    public static int sesl_spinner_item_start_padding = 2131099988;
    public static int sesl_spinner_item_text_size = 2131099989;
    public static int sesl_spinner_item_top_padding = 2131099990;
    public static int sesl_spinner_narrow_item_end_padding = 2131099991;
    public static int sesl_spinner_narrow_item_start_padding = 2131099992;
    public static int sesl_spot_shadow_alpha_dark = 2131099993;
    public static int sesl_spot_shadow_alpha_light = 2131099994;
    public static int sesl_switch_divider_height = 2131099995;
    public static int sesl_switch_width = 2131099996;
    public static int sesl_switchbar_height = 2131099997;
    public static int sesl_switchbar_margin_end = 2131099998;
    public static int sesl_switchbar_margin_start = 2131099999;
    /**
     * The count passes 2131100000 at this entry, which is position 242 of the sesl_ run
     * (2131099758 + 242). Nothing changes in the pattern at that point, and numbering continues by
     * one to the last field.
     */
    public static int sesl_switchbar_progress_margin_right = 2131100000;
    /**
     * The text-size names run body_1, display_1 through display_4, headline, large, medium, menu,
     * small, subhead and title. That is ascending name order, so their values ascend in that order
     * too, from 2131100001 to 2131100012.
     */
    public static int sesl_text_size_body_1 = 2131100001;
    public static int sesl_text_size_display_1 = 2131100002;
    public static int sesl_text_size_display_2 = 2131100003;
    public static int sesl_text_size_display_3 = 2131100004;
    public static int sesl_text_size_display_4 = 2131100005;
    public static int sesl_text_size_headline = 2131100006;
    public static int sesl_text_size_large = 2131100007;
    public static int sesl_text_size_medium = 2131100008;
    public static int sesl_text_size_menu = 2131100009;
    public static int sesl_text_size_small = 2131100010;
    public static int sesl_text_size_subhead = 2131100011;
    public static int sesl_text_size_title = 2131100012;
    public static int sesl_toast_padding_bottom = 2131100013;
    public static int sesl_toast_padding_end = 2131100014;
    public static int sesl_toast_padding_start = 2131100015;
    public static int sesl_toast_padding_top = 2131100016;
    public static int sesl_toast_text_size = 2131100017;
    /**
     * sesl_toolbar_content_inset is at position 260 of the sesl_ run, giving 2131099758 + 260 =
     * 2131100018.
     */
    public static int sesl_toolbar_content_inset = 2131100018;
    public static int sesl_toolbar_menu_text_size = 2131100019;
    public static int sesl_toolbar_subtitle_margin_top = 2131100020;
    public static int sesl_toolbar_subtitle_text_size = 2131100021;
    public static int sesl_toolbar_title_text_size = 2131100022;
    public static int sesl_toolbar_title_text_size_with_subtitle = 2131100023;
    public static int sesl_tooltip_horizontal_padding = 2131100024;
    public static int sesl_tooltip_margin = 2131100025;
    public static int sesl_tooltip_precise_anchor_extra_offset = 2131100026;
    public static int sesl_tooltip_precise_anchor_threshold = 2131100027;
    public static int sesl_tooltip_vertical_padding = 2131100028;
    public static int sesl_tooltip_y_offset_non_touch = 2131100029;
    /**
     * Last and largest value in the class, 2131100030. It sits about sixteen million below
     * Integer.MAX_VALUE (2147483647), so every field is a positive int, and adding small offsets
     * within a run cannot overflow.
     */
    public static int sesl_tooltip_y_offset_touch = 2131100030;
}
