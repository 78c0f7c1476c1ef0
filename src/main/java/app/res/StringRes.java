/*
 * Maps string names to int IDs with the high 16 bits 0x7f0e; the fields hold only IDs, not the
 * text. Values rise in declaration order from 0x7f0e0000 to 0x7f0e00ba, with gaps. Names that
 * share a stem and differ by a suffix such as _tab each have their own entry, so a variant's ID
 * must be read from its own field rather than computed from its base.
 */
package app.res;

public abstract class StringRes
{
	/**
	 * The eight LTWX_ fields hold the consecutive values 0x7f0e0000 through 0x7f0e0007, with bases
	 * and their _tab variants interleaved.
	 */
	public static int LTWX_Apps 							= 0x7f0e0000;
	public static int LTWX_Call 							= 0x7f0e0001;
	public static int LTWX_Copy 							= 0x7f0e0002;
	public static int LTWX_Copy_tab 						= 0x7f0e0003;
	public static int LTWX_Overview_Message 				= 0x7f0e0004;
	public static int LTWX_Overview_Picture 				= 0x7f0e0005;
	public static int LTWX_Overview_Usb 					= 0x7f0e0006;
	public static int LTWX_Overview_Usb_tab 				= 0x7f0e0007;
	public static int api_new_badge 						= 0x7f0e0024;
	/**
	 * The six welnetix_routine_ dialog strings starting here run consecutively from 0x7f0e0026 to
	 * 0x7f0e002b, with the info dialog string next at 0x7f0e002c.
	 */
	public static int welnetix_routine_action_dialog_ltw_not_setup			= 0x7f0e0026;
	public static int welnetix_routine_condition_dialog_option_connect 		= 0x7f0e0027;
	public static int welnetix_routine_condition_dialog_option_disconnect	= 0x7f0e0028;
	public static int welnetix_routine_dialog_button_open_ltw 				= 0x7f0e0029;
	public static int welnetix_routine_dialog_option_off 					= 0x7f0e002a;
	public static int welnetix_routine_dialog_option_on 						= 0x7f0e002b;
	public static int welnetix_routine_info_dialog_ltw_not_setup 			= 0x7f0e002c;
	public static int china_network_permission_popup_body 				= 0x7f0e0030;
	public static int china_network_permission_popup_title 				= 0x7f0e0031;
	public static int device_not_supported_dialog_message 				= 0x7f0e0050;
	public static int device_not_supported_dialog_message_tab 			= 0x7f0e0051;
	public static int device_not_supported_dialog_title 	= 0x7f0e0052;
	public static int dialog_allow 						= 0x7f0e0053;
	public static int dialog_cancel 						= 0x7f0e0054;
	public static int dialog_deny 						= 0x7f0e0055;
	public static int dimming_view_desc_game 				= 0x7f0e0056;
	public static int dimming_view_desc_overheat 			= 0x7f0e0057;
	public static int dynamic_menu_category 				= 0x7f0e005b;
	public static int locale_info 						= 0x7f0e005e;
	public static int low_memory_warning_toast 			= 0x7f0e005f;
	public static int media_projection_action_text 		= 0x7f0e0060;
	public static int media_projection_dialog_title 		= 0x7f0e0061;
	public static int media_projection_dialog_warning 	= 0x7f0e0062;
	public static int media_projection_do_not_allow_text 	= 0x7f0e0063;
	public static int media_projection_permanent_action_text = 0x7f0e0064;
	/**
	 * The three ms_ signature fields, like the platform_ ones further down, hold resource IDs; the
	 * signature text itself is not in this class.
	 */
	public static int ms_debug_signature 					= 0x7f0e0065;
	public static int ms_official_bundle_signature 		= 0x7f0e0066;
	public static int ms_official_signature 				= 0x7f0e0067;
	public static int overheat_warning_toast 				= 0x7f0e006a;
	public static int overheat_warning_toast_tab 			= 0x7f0e006b;
	public static int platform_eng_signature 				= 0x7f0e006c;
	public static int platform_user_signature 			= 0x7f0e006d;
	public static int preview_mode_connection_error_message = 0x7f0e006e;
	public static int qp_detail_header 					= 0x7f0e006f;
	public static int qp_tile_title 						= 0x7f0e0070;
	public static int remove_from_apps_screen 			= 0x7f0e0071;
	public static int remove_from_home_screen 			= 0x7f0e0072;
	/**
	 * The search_tag values follow the text order of the names, not their numbers. search_tag1 is
	 * 0x7f0e0075, search_tag10 through search_tag12 take 0x7f0e0076 to 0x7f0e0078, and search_tag2
	 * only comes at 0x7f0e0079, so search_tagN is not 0x7f0e0074 + N.
	 */
	public static int search_tag1 						= 0x7f0e0075;
	public static int search_tag10 						= 0x7f0e0076;
	public static int search_tag11 						= 0x7f0e0077;
	public static int search_tag12 						= 0x7f0e0078;
	public static int search_tag2 						= 0x7f0e0079;
	public static int search_tag3 						= 0x7f0e007a;
	public static int search_tag4 						= 0x7f0e007b;
	public static int search_tag5 						= 0x7f0e007c;
	public static int search_tag6 						= 0x7f0e007d;
	public static int search_tag7 						= 0x7f0e007e;
	public static int search_tag8 						= 0x7f0e007f;
	public static int search_tag9 						= 0x7f0e0080;
	public static int service_app_name 					= 0x7f0e0081;
	public static int settings_key_hint 					= 0x7f0e00a8;
	public static int settings_switch_turned_off_dialog_button_turn_on = 0x7f0e00a9;
	public static int settings_switch_turned_off_dialog_message 		 = 0x7f0e00aa;
	public static int st_advanced_features 				= 0x7f0e00ab;
	public static int st_on_description 					= 0x7f0e00ac;
	public static int st_qp_description 					= 0x7f0e00ad;
	public static int st_qp_description_tab 					= 0x7f0e00ae;
	public static int st_title 								= 0x7f0e00af;
	/**
	 * store_bridge_activity_description_tab is 0x7f0e00b3, two above its base, because
	 * store_bridge_activity_description_for_update takes 0x7f0e00b2. Elsewhere, as with
	 * overheat_warning_toast_tab, the _tab variant sits just one above its base.
	 */
	public static int store_bridge_activity_description 		= 0x7f0e00b1;
	public static int store_bridge_activity_description_for_update = 0x7f0e00b2;
	public static int store_bridge_activity_description_tab 	= 0x7f0e00b3;
	public static int store_bridge_activity_network_error_toast = 0x7f0e00b4;
	public static int store_bridge_activity_no_network_connection_popup_body = 0x7f0e00b5;
	public static int store_bridge_activity_no_network_connection_popup_ok = 0x7f0e00b6;
	public static int store_bridge_activity_no_network_connection_popup_title= 0x7f0e00b7;
	public static int store_bridge_activity_update 			= 0x7f0e00b8;
	public static int stub_apk_disabled_dialog_message 		= 0x7f0e00b9;
	public static int stub_apk_disabled_dialog_settings 		= 0x7f0e00ba;
}
