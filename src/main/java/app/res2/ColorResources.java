/*
 * Holds a flat table of named int ids as public static fields of an abstract class that has no
 * methods, so callers read them as ColorResources.name and never need an instance. The fields are
 * not final, so each gets its value when the class is initialized, on its first active use, and
 * any code may assign a new value later. Every reader then sees the field's current value, not a
 * copy fixed when the reading class was compiled. The names are in lexicographic order and the
 * values rise with them, so a field listed later always has the larger id. The 281 fields spread
 * over a span of 308 values.
 */
package app.res2;

/** Color resource ids. */
public abstract class ColorResources {
    /**
     * Smallest value in the table. From here the ids rise by exactly one per field through
     * background_material_light, which is this value plus 10, giving 2131034122. Arithmetic that
     * adds an offset to this field to reach another id holds only within that first run of eleven
     * fields.
     */
    public static int abc_decor_view_status_guard = 2131034112;
    /**
     * Because these fields are not final, they are not constant expressions in Java. None of them
     * can be used as a case label in a switch statement, so code that must branch on one of these
     * ids needs if/else comparisons instead. The compiler also never inlines their values into
     * other classes.
     */
    public static int abc_decor_view_status_guard_light = 2131034113;
    public static int abc_tint_btn_checkable = 2131034114;
    public static int accent_material_dark = 2131034115;
    public static int accent_material_light = 2131034116;
    /**
     * The name order here is plain string order, with no regard to prefix meaning. That is why the
     * androidx_ entries sit between accent_ and background_, and why their values fall in the
     * middle of the first run: this field is 2131034112 plus 5.
     */
    public static int androidx_core_ripple_material_light = 2131034117;
    public static int androidx_core_secondary_text_default_material_light = 2131034118;
    public static int background_floating_material_dark = 2131034119;
    public static int background_floating_material_light = 2131034120;
    public static int background_material_dark = 2131034121;
    public static int background_material_light = 2131034122;
    /**
     * The sequence jumps here from 2131034122 to 2131034140, so the 17 values 2131034123 through
     * 2131034139 belong to no field in this class. An offset counted from the first field is off
     * by 17 from this line on. For example, 11 fields after abc_decor_view_status_guard gives
     * 2131034140, not 2131034123.
     */
    public static int foreground_material_dark = 2131034140;
    public static int foreground_material_light = 2131034141;
    public static int material_blue_grey_800 = 2131034142;
    public static int material_blue_grey_900 = 2131034143;
    public static int material_blue_grey_950 = 2131034144;
    public static int material_deep_teal_200 = 2131034145;
    public static int material_deep_teal_500 = 2131034146;
    /**
     * The material_grey_ names sort as strings, not as numbers, so material_grey_50 comes after
     * material_grey_300 and before material_grey_600. Its id, 2131034149, is therefore larger than
     * that of material_grey_300 (2131034148). The numeric suffix in a name does not predict its
     * id.
     */
    public static int material_grey_100 = 2131034147;
    public static int material_grey_300 = 2131034148;
    public static int material_grey_50 = 2131034149;
    public static int material_grey_600 = 2131034150;
    public static int material_grey_800 = 2131034151;
    public static int material_grey_850 = 2131034152;
    public static int material_grey_900 = 2131034153;
    /**
     * Another gap: the value 2131034154 is skipped between material_grey_900 (2131034153) and this
     * field (2131034155). Any index built by subtracting the first id from a field's value has one
     * more unused slot from here on.
     */
    public static int notification_action_color_filter = 2131034155;
    public static int notification_icon_bg_color = 2131034156;
    /**
     * The ids jump from 2131034156 to 2131034163, leaving six values with no field. The _dark
     * entry sorts before the _light one, so within this pair the dark id is one lower.
     */
    public static int primary_dark_material_dark = 2131034163;
    public static int primary_dark_material_light = 2131034164;
    public static int primary_material_dark = 2131034165;
    public static int primary_material_light = 2131034166;
    public static int primary_text_default_material_dark = 2131034167;
    public static int primary_text_default_material_light = 2131034168;
    /**
     * The last gap: 2131034169 through 2131034171 are skipped after
     * primary_text_default_material_light. From this field to the end of the class the ids are
     * contiguous, with 248 fields taking exactly the 248 values 2131034172 through 2131034419. So
     * for any field from here down, its id minus 2131034172 is its position in that run.
     */
    public static int secondary_text_default_material_dark = 2131034172;
    public static int secondary_text_default_material_light = 2131034173;
    /**
     * Here a _dark and _light pair sits side by side, and the light id is the dark id plus one,
     * because "dark" sorts before "light". This holds only for pairs whose names differ in nothing
     * but that suffix, with no other name sorting between them. See the edit text group below,
     * where that is not the case.
     */
    public static int sesl_action_bar_background_color_dark = 2131034174;
    public static int sesl_action_bar_background_color_light = 2131034175;
    public static int sesl_action_bar_ripple_color = 2131034176;
    public static int sesl_action_bar_text_color_menu_dark = 2131034177;
    public static int sesl_action_bar_text_color_menu_light = 2131034178;
    public static int sesl_action_bar_text_color_subtitle_dark = 2131034179;
    public static int sesl_action_bar_text_color_subtitle_light = 2131034180;
    public static int sesl_action_bar_text_color_title_dark = 2131034181;
    public static int sesl_action_bar_text_color_title_light = 2131034182;
    public static int sesl_action_bar_toast_text_color_light = 2131034183;
    public static int sesl_action_menu_text_dark = 2131034184;
    public static int sesl_action_menu_text_light = 2131034185;
    public static int sesl_background_cache_hint_selector = 2131034186;
    public static int sesl_background_color_dark = 2131034187;
    public static int sesl_background_color_light = 2131034188;
    public static int sesl_background_floating_dark = 2131034189;
    public static int sesl_background_floating_light = 2131034190;
    /**
     * sesl_black and sesl_white have no _dark or _light partner. They lie 226 apart, with
     * sesl_white at 2131034417, because every other sesl_ name between them in sort order takes an
     * id in between.
     */
    public static int sesl_black = 2131034191;
    public static int sesl_btn_background_color_dark = 2131034192;
    public static int sesl_btn_background_color_light = 2131034193;
    public static int sesl_btn_colored_borderless_text = 2131034194;
    public static int sesl_btn_default_color_dark = 2131034195;
    public static int sesl_btn_default_color_light = 2131034196;
    public static int sesl_btn_default_text_color_dark = 2131034197;
    public static int sesl_btn_default_text_color_light = 2131034198;
    public static int sesl_btn_text_color_dark = 2131034199;
    public static int sesl_btn_text_color_light = 2131034200;
    public static int sesl_check_off = 2131034201;
    public static int sesl_check_on = 2131034202;
    /**
     * A name without a suffix and the same name ending in _dark are two separate fields with two
     * ids. This one is 2131034203 and its _dark form is 2131034204. Code that wants the dark
     * variant must read the _dark field, not this one.
     */
    public static int sesl_context_menu_title_text_color = 2131034203;
    public static int sesl_context_menu_title_text_color_dark = 2131034204;
    public static int sesl_control_activated_color = 2131034205;
    public static int sesl_control_normal_color_light = 2131034206;
    public static int sesl_description_text_color_dark = 2131034207;
    public static int sesl_description_text_color_light = 2131034208;
    public static int sesl_dialog_body_text_color_dark = 2131034209;
    public static int sesl_dialog_body_text_color_light = 2131034210;
    public static int sesl_dialog_button_red_text_dark = 2131034211;
    public static int sesl_dialog_button_red_text_light = 2131034212;
    public static int sesl_dialog_button_text_color_dark = 2131034213;
    public static int sesl_dialog_button_text_color_light = 2131034214;
    public static int sesl_dialog_divider_color_material_dark = 2131034215;
    public static int sesl_dialog_divider_color_material_light = 2131034216;
    public static int sesl_dialog_list_text_color_dark = 2131034217;
    public static int sesl_dialog_list_text_color_light = 2131034218;
    public static int sesl_dialog_scrollbar_handle_tint_color_mtrl_dark = 2131034219;
    public static int sesl_dialog_scrollbar_handle_tint_color_mtrl_light = 2131034220;
    public static int sesl_dialog_show_button_background_color = 2131034221;
    public static int sesl_dialog_sub_text_color_material_dark = 2131034222;
    public static int sesl_dialog_sub_text_color_material_light = 2131034223;
    public static int sesl_dialog_text_body_color = 2131034224;
    public static int sesl_dialog_title_text_color_dark = 2131034225;
    public static int sesl_dialog_title_text_color_light = 2131034226;
    public static int sesl_dialog_window_background_color_material_dark = 2131034227;
    public static int sesl_dialog_window_background_color_material_light = 2131034228;
    public static int sesl_dropdown_scrollbar_handle_color_dark = 2131034229;
    public static int sesl_dropdown_scrollbar_handle_color_light = 2131034230;
    public static int sesl_edge_effect_device_default_dark = 2131034231;
    public static int sesl_edge_effect_device_default_light = 2131034232;
    /**
     * In the edit text group, string order places the disabled entries between the plain dark and
     * light fields. So sesl_edit_text_color_dark (2131034233) and sesl_edit_text_color_light
     * (2131034236) are three apart, not one. Adding one to a dark id does not, in general, give
     * its light partner.
     */
    public static int sesl_edit_text_color_dark = 2131034233;
    public static int sesl_edit_text_color_disabled_dark = 2131034234;
    public static int sesl_edit_text_color_disabled_light = 2131034235;
    public static int sesl_edit_text_color_light = 2131034236;
    /**
     * sesl_edit_text_dark and sesl_edit_text_color_dark share a prefix but are distinct fields
     * with different ids, 2131034237 and 2131034233. A similar name never implies the same or a
     * nearby value.
     */
    public static int sesl_edit_text_dark = 2131034237;
    public static int sesl_edit_text_hint_color_dark = 2131034238;
    public static int sesl_edit_text_hint_color_light = 2131034239;
    public static int sesl_edit_text_light = 2131034240;
    public static int sesl_edit_text_tint_color_dark = 2131034241;
    public static int sesl_edit_text_tint_color_disabled_dark = 2131034242;
    public static int sesl_edit_text_tint_color_disabled_light = 2131034243;
    public static int sesl_edit_text_tint_color_light = 2131034244;
    public static int sesl_edit_text_tint_color_unfocused_dark = 2131034245;
    public static int sesl_edit_text_tint_color_unfocused_light = 2131034246;
    public static int sesl_error_color = 2131034247;
    public static int sesl_extended_appbar_subtitle_dark = 2131034248;
    public static int sesl_extended_appbar_subtitle_light = 2131034249;
    public static int sesl_fast_scrollbar_bg_color = 2131034250;
    public static int sesl_fragment_bgcolor = 2131034251;
    public static int sesl_fragment_fgcolor = 2131034252;
    public static int sesl_functional_green_dark = 2131034253;
    public static int sesl_functional_green_light = 2131034254;
    public static int sesl_functional_orange_dark = 2131034255;
    public static int sesl_functional_orange_light = 2131034256;
    public static int sesl_functional_red_dark = 2131034257;
    public static int sesl_functional_red_light = 2131034258;
    public static int sesl_highlighted_text_color_dark = 2131034259;
    public static int sesl_highlighted_text_color_light = 2131034260;
    public static int sesl_input_method_navigation_guard = 2131034261;
    public static int sesl_list_divider_color_dark = 2131034262;
    public static int sesl_list_divider_color_light = 2131034263;
    public static int sesl_list_go_to_top_arrow_bottom_dark = 2131034264;
    public static int sesl_list_go_to_top_arrow_bottom_light = 2131034265;
    public static int sesl_list_go_to_top_arrow_top_dark = 2131034266;
    public static int sesl_list_go_to_top_arrow_top_light = 2131034267;
    public static int sesl_list_go_to_top_inner_round_dark = 2131034268;
    public static int sesl_list_go_to_top_inner_round_light = 2131034269;
    public static int sesl_list_go_to_top_outer_round_dark = 2131034270;
    public static int sesl_list_go_to_top_outer_round_light = 2131034271;
    public static int sesl_list_go_to_top_ripple_dark = 2131034272;
    public static int sesl_list_go_to_top_ripple_light = 2131034273;
    public static int sesl_list_ripple_color_dark = 2131034274;
    public static int sesl_list_ripple_color_light = 2131034275;
    public static int sesl_list_subheader_text_color = 2131034276;
    public static int sesl_list_subheader_text_color_dark = 2131034277;
    /**
     * The two numbered progress entries are consecutive, 2131034278 and 2131034279. This is only
     * because no other name sorts between "color1" and "color2".
     */
    public static int sesl_loading_progress_color1 = 2131034278;
    public static int sesl_loading_progress_color2 = 2131034279;
    public static int sesl_menu_badge_background_color = 2131034280;
    public static int sesl_menu_badge_text_color = 2131034281;
    public static int sesl_menu_popup_background_color = 2131034282;
    public static int sesl_menu_popup_background_color_dark = 2131034283;
    public static int sesl_menu_popup_background_stroke_color = 2131034284;
    public static int sesl_menu_popup_background_stroke_color_dark = 2131034285;
    public static int sesl_popup_menu_blur_background = 2131034286;
    public static int sesl_popup_menu_blur_background_dark = 2131034287;
    public static int sesl_popup_menu_divider_color_dark = 2131034288;
    public static int sesl_popup_menu_divider_color_light = 2131034289;
    public static int sesl_popup_menu_item_text_color_checked_dark = 2131034290;
    public static int sesl_popup_menu_item_text_color_checked_light = 2131034291;
    public static int sesl_popup_menu_item_text_color_disabled_dark = 2131034292;
    public static int sesl_popup_menu_item_text_color_disabled_light = 2131034293;
    /**
     * The unsuffixed normal text entry is followed by its _dark form at 2131034295. The next two
     * fields, ending in text_dark and text_light, are a separate pair with their own ids.
     */
    public static int sesl_popup_menu_item_text_color_normal = 2131034294;
    public static int sesl_popup_menu_item_text_color_normal_dark = 2131034295;
    public static int sesl_popup_menu_item_text_dark = 2131034296;
    public static int sesl_popup_menu_item_text_light = 2131034297;
    public static int sesl_primary_color_dark = 2131034298;
    public static int sesl_primary_color_light = 2131034299;
    public static int sesl_primary_dark_color_dark = 2131034300;
    public static int sesl_primary_dark_color_light = 2131034301;
    public static int sesl_primary_text_color_dark = 2131034302;
    public static int sesl_primary_text_color_light = 2131034303;
    public static int sesl_primary_text_dark = 2131034304;
    public static int sesl_primary_text_light = 2131034305;
    public static int sesl_progress_control_color_activated_dark = 2131034306;
    public static int sesl_progress_control_color_activated_light = 2131034307;
    public static int sesl_progress_control_color_background = 2131034308;
    public static int sesl_progress_control_color_normal_dark = 2131034309;
    public static int sesl_progress_control_color_normal_light = 2131034310;
    public static int sesl_progress_dialog_background_color_light = 2131034311;
    public static int sesl_progress_dialog_circle_text_color_light = 2131034312;
    public static int sesl_progress_dialog_horizontal_text_color = 2131034313;
    public static int sesl_ripple_color_dark = 2131034314;
    public static int sesl_ripple_color_light = 2131034315;
    public static int sesl_round_and_bgcolor_dark = 2131034316;
    public static int sesl_round_and_bgcolor_light = 2131034317;
    public static int sesl_scrollbar_handle_tint_color_dark = 2131034318;
    public static int sesl_scrollbar_handle_tint_color_light = 2131034319;
    /**
     * The index tip entry exists in an unsuffixed form and a _dark form only. There is no _light
     * field for it, so code that picks a field by appending a suffix finds no match for light
     * here.
     */
    public static int sesl_scrollbar_index_tip_color = 2131034320;
    public static int sesl_scrollbar_index_tip_color_dark = 2131034321;
    public static int sesl_search_result_subtitle_text_color = 2131034322;
    public static int sesl_search_result_title_text_color = 2131034323;
    public static int sesl_search_textfield_color = 2131034324;
    public static int sesl_search_textfield_color_dark = 2131034325;
    /**
     * Four search_url_text entries run in sort order: bare, default, pressed, selected. Their ids
     * are 2131034326 through 2131034329, one apart each.
     */
    public static int sesl_search_url_text = 2131034326;
    public static int sesl_search_url_text_default = 2131034327;
    public static int sesl_search_url_text_pressed = 2131034328;
    public static int sesl_search_url_text_selected = 2131034329;
    public static int sesl_search_view_background_hint_text_color_dark = 2131034330;
    public static int sesl_search_view_background_hint_text_color_light = 2131034331;
    public static int sesl_search_view_background_icon_color_dark = 2131034332;
    public static int sesl_search_view_background_icon_color_light = 2131034333;
    public static int sesl_search_view_background_text_color_dark = 2131034334;
    public static int sesl_search_view_background_text_color_light = 2131034335;
    public static int sesl_search_view_hint_text_color = 2131034336;
    public static int sesl_search_view_hint_text_color_dark = 2131034337;
    public static int sesl_search_view_icon_color = 2131034338;
    public static int sesl_search_view_icon_color_dark = 2131034339;
    public static int sesl_search_view_text_color = 2131034340;
    public static int sesl_search_view_text_color_dark = 2131034341;
    public static int sesl_secondary_text_color_dark = 2131034342;
    public static int sesl_secondary_text_color_light = 2131034343;
    public static int sesl_secondary_text_dark = 2131034344;
    public static int sesl_secondary_text_light = 2131034345;
    public static int sesl_seekbar_control_color_activated = 2131034346;
    public static int sesl_seekbar_control_color_default = 2131034347;
    public static int sesl_seekbar_control_color_secondary = 2131034348;
    public static int sesl_seekbar_disable_color_activated_dark = 2131034349;
    public static int sesl_seekbar_disable_color_activated_light = 2131034350;
    public static int sesl_seekbar_overlap_color_activated_dark = 2131034351;
    public static int sesl_seekbar_overlap_color_activated_light = 2131034352;
    public static int sesl_seekbar_overlap_color_default_dark = 2131034353;
    public static int sesl_seekbar_overlap_color_default_light = 2131034354;
    public static int sesl_seekbar_ripple_color = 2131034355;
    public static int sesl_select_dialog_list_item_text_dark = 2131034356;
    public static int sesl_select_dialog_list_item_text_light = 2131034357;
    public static int sesl_show_button_background_color = 2131034358;
    public static int sesl_show_button_background_stroke_color = 2131034359;
    public static int sesl_show_button_shapes_color_default = 2131034360;
    public static int sesl_show_button_shapes_color_disabled = 2131034361;
    public static int sesl_show_button_shapes_stroke_color_default = 2131034362;
    public static int sesl_show_button_shapes_stroke_color_disabled = 2131034363;
    public static int sesl_spinner_dropdown_item_checkmark = 2131034364;
    public static int sesl_spinner_dropdown_item_text_color_disabled_dark = 2131034365;
    public static int sesl_spinner_dropdown_item_text_color_disabled_light = 2131034366;
    public static int sesl_spinner_dropdown_item_text_color_normal_dark = 2131034367;
    public static int sesl_spinner_dropdown_item_text_color_normal_light = 2131034368;
    public static int sesl_spinner_dropdown_text_color_dark = 2131034369;
    public static int sesl_spinner_dropdown_text_color_light = 2131034370;
    public static int sesl_spinner_icon_color_default_dark = 2131034371;
    public static int sesl_spinner_icon_color_default_light = 2131034372;
    public static int sesl_spinner_icon_color_disabled_dark = 2131034373;
    public static int sesl_spinner_icon_color_disabled_light = 2131034374;
    public static int sesl_spinner_item_text_color_disabled_dark = 2131034375;
    public static int sesl_spinner_item_text_color_disabled_light = 2131034376;
    public static int sesl_spinner_item_text_color_normal_dark = 2131034377;
    public static int sesl_spinner_item_text_color_normal_light = 2131034378;
    public static int sesl_spinner_item_text_dark = 2131034379;
    public static int sesl_spinner_item_text_light = 2131034380;
    public static int sesl_status_bar_color_dark = 2131034381;
    public static int sesl_status_bar_color_light = 2131034382;
    public static int sesl_switch_divider_color_dark = 2131034383;
    public static int sesl_switch_divider_color_light = 2131034384;
    /**
     * The switch thumb fields mix three naming forms. Some have only a bare name and a _dark name,
     * and one has only a _light name. The values still follow sort order, so this field is
     * 2131034385 and the thumb fields run without a break to 2131034397.
     */
    public static int sesl_switch_thumb_off_color = 2131034385;
    public static int sesl_switch_thumb_off_disabled_color = 2131034386;
    public static int sesl_switch_thumb_off_disabled_color_dark = 2131034387;
    public static int sesl_switch_thumb_off_disabled_stroke_color = 2131034388;
    public static int sesl_switch_thumb_off_disabled_stroke_color_dark = 2131034389;
    public static int sesl_switch_thumb_off_stroke_color = 2131034390;
    public static int sesl_switch_thumb_off_stroke_color_dark = 2131034391;
    public static int sesl_switch_thumb_on_color = 2131034392;
    public static int sesl_switch_thumb_on_disabled_color = 2131034393;
    public static int sesl_switch_thumb_on_disabled_color_dark = 2131034394;
    public static int sesl_switch_thumb_on_disabled_stroke_color = 2131034395;
    public static int sesl_switch_thumb_on_disabled_stroke_color_dark = 2131034396;
    /**
     * This thumb entry has only a _light form. No field named with _dark or without a suffix
     * shares its stem in this class.
     */
    public static int sesl_switch_thumb_on_stroke_color_light = 2131034397;
    public static int sesl_switch_track_off_color = 2131034398;
    public static int sesl_switch_track_off_color_dark = 2131034399;
    public static int sesl_switch_track_off_disabled_color = 2131034400;
    public static int sesl_switch_track_off_disabled_color_dark = 2131034401;
    /**
     * The track_on entry likewise appears only with _light. The neighboring disabled track entry
     * has only the bare form.
     */
    public static int sesl_switch_track_on_color_light = 2131034402;
    public static int sesl_switch_track_on_disabled_color = 2131034403;
    public static int sesl_switchbar_off_background_color_dark = 2131034404;
    public static int sesl_switchbar_off_background_color_light = 2131034405;
    public static int sesl_switchbar_off_text_color_dark = 2131034406;
    public static int sesl_switchbar_off_text_color_light = 2131034407;
    public static int sesl_switchbar_on_background_color_dark = 2131034408;
    public static int sesl_switchbar_on_background_color_light = 2131034409;
    /**
     * The switchbar off_text entry has both _dark and _light forms, but on_text has only _light.
     * So this field (2131034410) is directly followed by the thumb entry rather than by a dark
     * partner.
     */
    public static int sesl_switchbar_on_text_color_light = 2131034410;
    public static int sesl_thumb_control_color_activated = 2131034411;
    public static int sesl_thumb_tint_color_disabled = 2131034412;
    public static int sesl_tooltip_background_dark = 2131034413;
    public static int sesl_tooltip_background_light = 2131034414;
    public static int sesl_tooltip_foreground_dark = 2131034415;
    public static int sesl_tooltip_foreground_light = 2131034416;
    public static int sesl_white = 2131034417;
    /**
     * The last two fields form a dark and light pair one apart. switch_thumb_normal_material_light
     * holds the largest value in the table, 2131034419, which is 16449228 below Integer.MAX_VALUE
     * (2147483647). All ids here are therefore positive and fit in an int.
     */
    public static int switch_thumb_normal_material_dark = 2131034418;
    public static int switch_thumb_normal_material_light = 2131034419;
}
