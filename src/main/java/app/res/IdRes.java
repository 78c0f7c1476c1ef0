/*
 * Maps view names to int IDs, all with the high 16 bits 0x7f08. Values rise in declaration order
 * from 0x7f080040 to 0x7f080170, with gaps between most entries, so IDs cannot be derived from one
 * another.
 */
package app.res;

public abstract class IdRes
{
	public static int alertTitle 					= 0x7f080040;
	public static int buttonPanel 				= 0x7f080061;
	public static int button_cancel 				= 0x7f080062;
	public static int button_start_now 			= 0x7f080063;
	public static int button_yes_never_ask_again 	= 0x7f080064;
	public static int contentPanel 				= 0x7f080073;
	public static int dimming_text_view 			= 0x7f08009e;
	/**
	 * Same name as LayoutRes.drag_and_drop_view but a different value, 0x7f0800a9 against
	 * 0x7f0b001e, so reading it from the wrong class yields an ID from the other table.
	 */
	public static int drag_and_drop_view 			= 0x7f0800a9;
	public static int drag_shadow_view 			= 0x7f0800aa;
	public static int error_message 				= 0x7f0800b1;
	public static int message 					= 0x7f0800db;
	public static int progress_bar 				= 0x7f0800fe;
	public static int qp_detail_description 		= 0x7f080103;
	public static int radioGroup 					= 0x7f080105;
	public static int radio_off 					= 0x7f080106;
	public static int radio_on 					= 0x7f080107;
	public static int scrollView 					= 0x7f080112;
	public static int sign_in 					= 0x7f08012f;
	public static int store_bridge_activity_button_update = 0x7f080144;
	public static int store_bridge_activity_guide = 0x7f080145;
	public static int store_bridge_activity_guide_update = 0x7f080146;
	public static int textSpacerNoButtons 		= 0x7f08015c;
	public static int textSpacerNoTitle 			= 0x7f08015d;
	public static int titlePanel 					= 0x7f080160;
	public static int topPanel 					= 0x7f080166;
	public static int update_text_view 			= 0x7f08016e;
	public static int user_password 				= 0x7f080170;
}
