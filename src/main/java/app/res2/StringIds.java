/*
 * Holds one public static int for each string name, each set to a fixed literal. Like the layout
 * table beside it, the class is abstract, has no methods and is used only through its static
 * fields.
 */
package app.res2;

/**
 * The fields are plain static ints, not final. Code anywhere can overwrite one, and later reads of
 * that name return the overwritten value for the rest of the process.
 */
public abstract class StringIds {
    /**
     * The abc_ entries and androidx_startup form one contiguous run, 2131623944 through
     * 2131623971. That is 28 fields for 28 consecutive values, in declaration order.
     */
    public static int abc_action_bar_home_description = 2131623944;
    public static int abc_action_bar_up_description = 2131623945;
    public static int abc_action_menu_overflow_description = 2131623946;
    public static int abc_action_mode_done = 2131623947;
    public static int abc_activity_chooser_view_see_all = 2131623948;
    public static int abc_activitychooserview_choose_application = 2131623949;
    public static int abc_capital_off = 2131623950;
    public static int abc_capital_on = 2131623951;
    public static int abc_menu_alt_shortcut_label = 2131623952;
    public static int abc_menu_ctrl_shortcut_label = 2131623953;
    public static int abc_menu_delete_shortcut_label = 2131623954;
    public static int abc_menu_enter_shortcut_label = 2131623955;
    public static int abc_menu_function_shortcut_label = 2131623956;
    public static int abc_menu_meta_shortcut_label = 2131623957;
    public static int abc_menu_shift_shortcut_label = 2131623958;
    public static int abc_menu_space_shortcut_label = 2131623959;
    public static int abc_menu_sym_shortcut_label = 2131623960;
    public static int abc_prepend_shortcut_label = 2131623961;
    public static int abc_search_hint = 2131623962;
    public static int abc_searchview_description_clear = 2131623963;
    public static int abc_searchview_description_query = 2131623964;
    public static int abc_searchview_description_search = 2131623965;
    public static int abc_searchview_description_submit = 2131623966;
    public static int abc_searchview_description_voice = 2131623967;
    public static int abc_shareactionprovider_share_with = 2131623968;
    public static int abc_shareactionprovider_share_with_application = 2131623969;
    public static int abc_toolbar_collapse_description = 2131623970;
    public static int androidx_startup = 2131623971;
    /**
     * The run breaks here. The three dragndroplist_ values are 2131624024 to 2131624026,
     * search_menu_title jumps to 2131624052, and the sesl_ block then restarts at 2131624066.
     */
    public static int dragndroplist_drag_release = 2131624024;
    public static int dragndroplist_drag_start = 2131624025;
    public static int dragndroplist_item_cannot_be_dragged = 2131624026;
    public static int search_menu_title = 2131624052;
    /**
     * The sesl_ block runs without gaps from 2131624066 to 2131624103, covering 38 fields. Several
     * names mirror the abc_ names above, but they are separate fields with separate values.
     */
    public static int sesl_action_bar_home_description = 2131624066;
    public static int sesl_action_bar_home_description_format = 2131624067;
    public static int sesl_action_bar_home_subtitle_description_format = 2131624068;
    public static int sesl_action_bar_up_description = 2131624069;
    public static int sesl_action_menu_overflow_badge_description = 2131624070;
    public static int sesl_action_menu_overflow_badge_text_n = 2131624071;
    public static int sesl_action_menu_overflow_description = 2131624072;
    public static int sesl_action_mode_done = 2131624073;
    public static int sesl_activity_chooser_view_see_all = 2131624074;
    public static int sesl_activitychooserview_choose_application = 2131624075;
    public static int sesl_capital_off = 2131624076;
    public static int sesl_capital_on = 2131624077;
    public static int sesl_font_family_bold = 2131624078;
    public static int sesl_font_family_light = 2131624079;
    public static int sesl_font_family_medium = 2131624080;
    public static int sesl_font_family_regular = 2131624081;
    public static int sesl_index_assistant_text = 2131624082;
    public static int sesl_index_scrollbar = 2131624083;
    public static int sesl_index_section = 2131624084;
    public static int sesl_index_selected = 2131624085;
    public static int sesl_more_item_label = 2131624086;
    public static int sesl_preferecne_badge_description = 2131624087;
    public static int sesl_preferencecategory_added_title = 2131624088;
    public static int sesl_search_hint = 2131624089;
    public static int sesl_search_menu_title = 2131624090;
    public static int sesl_searchview_description_clear = 2131624091;
    public static int sesl_searchview_description_query = 2131624092;
    public static int sesl_searchview_description_search = 2131624093;
    public static int sesl_searchview_description_submit = 2131624094;
    public static int sesl_searchview_description_voice = 2131624095;
    public static int sesl_shareactionprovider_share_with = 2131624096;
    public static int sesl_shareactionprovider_share_with_application = 2131624097;
    public static int sesl_switch_off = 2131624098;
    public static int sesl_switch_on = 2131624099;
    public static int sesl_switchbar_off_text = 2131624100;
    public static int sesl_switchbar_on_text = 2131624101;
    public static int sesl_text_style_medium = 2131624102;
    public static int sesl_toolbar_collapse_description = 2131624103;
    /**
     * The last field stands alone after a gap of eight values, following
     * sesl_toolbar_collapse_description at 2131624103.
     */
    public static int status_bar_notification_info_overflow = 2131624112;
}
