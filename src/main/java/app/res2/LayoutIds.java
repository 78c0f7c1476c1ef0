/*
 * Holds one public static int for each layout name, each set to a fixed literal. The class has no
 * methods and holds no state besides these fields. Being abstract with only static members, it is
 * never instantiated and is read only through its static fields.
 */
package app.res2;

/**
 * None of the fields is final, so any code can reassign one at run time, and every later read then
 * sees the new value rather than the literal below.
 */
public abstract class LayoutIds {
    /**
     * Values rise by one per line within each run, and runs are separated by gaps. This run covers
     * 2131427328 to 2131427332, and the next field jumps to 2131427349.
     */
    public static int abc_activity_chooser_view = 2131427328;
    public static int abc_activity_chooser_view_list_item = 2131427329;
    public static int abc_alert_dialog_button_bar_material = 2131427330;
    public static int abc_expanded_menu_layout = 2131427331;
    public static int abc_list_menu_item_icon = 2131427332;
    public static int custom_dialog = 2131427349;
    public static int notification_action = 2131427360;
    public static int notification_action_tombstone = 2131427361;
    public static int notification_template_custom_big = 2131427362;
    public static int notification_template_icon_group = 2131427363;
    public static int notification_template_part_chronometer = 2131427364;
    public static int notification_template_part_time = 2131427365;
    /**
     * From here to sesl_transient_notification the values are contiguous, 2131427369 through
     * 2131427402, which is 34 fields for 34 values. Inserting a field in the middle would break
     * that sequence.
     */
    public static int sesl_action_bar_title_item = 2131427369;
    public static int sesl_action_menu_item_badge = 2131427370;
    public static int sesl_action_menu_item_layout = 2131427371;
    public static int sesl_action_menu_layout = 2131427372;
    public static int sesl_action_mode_bar = 2131427373;
    public static int sesl_action_mode_close_item = 2131427374;
    public static int sesl_alert_dialog = 2131427375;
    public static int sesl_alert_dialog_button_bar = 2131427376;
    public static int sesl_alert_dialog_progress = 2131427377;
    public static int sesl_cascading_menu_item_layout = 2131427378;
    public static int sesl_dialog_title = 2131427379;
    public static int sesl_list_menu_item_badge = 2131427380;
    public static int sesl_list_menu_item_checkbox = 2131427381;
    public static int sesl_list_menu_item_layout = 2131427382;
    public static int sesl_list_menu_item_radio = 2131427383;
    public static int sesl_popup_menu_header_item_layout = 2131427384;
    public static int sesl_popup_menu_item_layout = 2131427385;
    public static int sesl_popup_sub_menu_item_layout = 2131427386;
    public static int sesl_progress_dialog = 2131427387;
    public static int sesl_progress_dialog_circle = 2131427388;
    public static int sesl_screen_content_include = 2131427389;
    public static int sesl_screen_simple = 2131427390;
    public static int sesl_screen_simple_overlay_action_mode = 2131427391;
    public static int sesl_screen_toolbar = 2131427392;
    public static int sesl_search_dropdown_item_icons_2line = 2131427393;
    public static int sesl_search_view = 2131427394;
    public static int sesl_select_dialog = 2131427395;
    public static int sesl_select_dialog_item = 2131427396;
    public static int sesl_select_dialog_multichoice = 2131427397;
    public static int sesl_select_dialog_singlechoice = 2131427398;
    public static int sesl_spinner_narrow_item = 2131427399;
    public static int sesl_switchbar = 2131427400;
    public static int sesl_tooltip = 2131427401;
    public static int sesl_transient_notification = 2131427402;
    public static int support_simple_spinner_dropdown_item = 2131427404;
}
