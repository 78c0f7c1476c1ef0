/*
 * Holds integer resource identifiers for views and view tags, with one public static int for each
 * name. The fields are not final, so readers see the current value and any code can reassign them.
 * The fields are not listed in order of value.
 */
package app.resources2;

public abstract class ViewIds {
    /**
     * The tag_ ids form one run from 2131231053 to 2131231065. That run is split across this spot,
     * the tag_ block below, and the final field.
     */
    public static int tag_unhandled_key_event_manager = 2131231063;
    public static int tag_unhandled_key_listeners = 2131231064;
    public static int text = 2131231066;
    public static int text2 = 2131231067;
    public static int time = 2131231070;
    public static int title = 2131231071;
    /**
     * This is the highest value in the class; the next field drops back to 2131230731.
     */
    public static int view_tree_lifecycle_owner = 2131231090;
    public static int accessibility_action_clickable_span = 2131230731;
    /**
     * The 32 custom-action ids (0 to 31) run from 2131230732 to 2131230763 in string order, not
     * numeric order. For example, _10 is 2131230734 and _2 is 2131230744. Adding a number to the
     * _0 value therefore does not give the id for that suffix.
     */
    public static int accessibility_custom_action_0 = 2131230732;
    public static int accessibility_custom_action_1 = 2131230733;
    public static int accessibility_custom_action_10 = 2131230734;
    public static int accessibility_custom_action_11 = 2131230735;
    public static int accessibility_custom_action_12 = 2131230736;
    public static int accessibility_custom_action_13 = 2131230737;
    public static int accessibility_custom_action_14 = 2131230738;
    public static int accessibility_custom_action_15 = 2131230739;
    public static int accessibility_custom_action_16 = 2131230740;
    public static int accessibility_custom_action_17 = 2131230741;
    public static int accessibility_custom_action_18 = 2131230742;
    public static int accessibility_custom_action_19 = 2131230743;
    public static int accessibility_custom_action_2 = 2131230744;
    public static int accessibility_custom_action_20 = 2131230745;
    public static int accessibility_custom_action_21 = 2131230746;
    public static int accessibility_custom_action_22 = 2131230747;
    public static int accessibility_custom_action_23 = 2131230748;
    public static int accessibility_custom_action_24 = 2131230749;
    public static int accessibility_custom_action_25 = 2131230750;
    public static int accessibility_custom_action_26 = 2131230751;
    public static int accessibility_custom_action_27 = 2131230752;
    public static int accessibility_custom_action_28 = 2131230753;
    public static int accessibility_custom_action_29 = 2131230754;
    public static int accessibility_custom_action_3 = 2131230755;
    public static int accessibility_custom_action_30 = 2131230756;
    public static int accessibility_custom_action_31 = 2131230757;
    public static int accessibility_custom_action_4 = 2131230758;
    public static int accessibility_custom_action_5 = 2131230759;
    public static int accessibility_custom_action_6 = 2131230760;
    public static int accessibility_custom_action_7 = 2131230761;
    public static int accessibility_custom_action_8 = 2131230762;
    public static int accessibility_custom_action_9 = 2131230763;
    /**
     * Unlike the custom-action run, these values have gaps (2131230771, then 2131230773), so
     * neighbouring ids cannot be derived from one another.
     */
    public static int action_container = 2131230771;
    public static int action_divider = 2131230773;
    public static int action_image = 2131230774;
    public static int action_text = 2131230780;
    public static int actions = 2131230781;
    public static int async = 2131230790;
    public static int blocking = 2131230811;
    public static int chronometer = 2131230828;
    public static int dialog_button = 2131230876;
    public static int forever = 2131230903;
    public static int icon = 2131230916;
    public static int icon_group = 2131230917;
    public static int info = 2131230922;
    public static int italic = 2131230924;
    public static int line1 = 2131230929;
    public static int line3 = 2131230930;
    public static int normal = 2131230948;
    public static int notification_background = 2131230949;
    public static int notification_main_column = 2131230956;
    public static int notification_main_column_container = 2131230957;
    public static int right_icon = 2131230988;
    public static int right_side = 2131230989;
    /**
     * These ten tag ids run from 2131231053 to 2131231062 without gaps, and the run continues at
     * tag_unhandled_key_event_manager.
     */
    public static int tag_accessibility_actions = 2131231053;
    public static int tag_accessibility_clickable_spans = 2131231054;
    public static int tag_accessibility_heading = 2131231055;
    public static int tag_accessibility_pane_title = 2131231056;
    public static int tag_on_apply_window_listener = 2131231057;
    public static int tag_on_receive_content_listener = 2131231058;
    public static int tag_on_receive_content_mime_types = 2131231059;
    public static int tag_screen_reader_focusable = 2131231060;
    public static int tag_state_description = 2131231061;
    public static int tag_transition_group = 2131231062;
    /**
     * At 2131231065, this id falls between tag_unhandled_key_listeners and text, even though it is
     * declared last.
     */
    public static int tag_window_insets_animation_callback = 2131231065;

}
