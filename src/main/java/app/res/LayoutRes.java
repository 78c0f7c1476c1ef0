/*
 * Maps layout names to int IDs with the high 16 bits 0x7f0b, declared in rising order of value
 * from 0x7f0b0005 to 0x7f0b004b.
 */
package app.res;

public abstract class LayoutRes
{
	public static int activity_welnetix_routine_action 			= 0x7f0b0005;
	public static int activity_companion_device_permission 	= 0x7f0b0006;
	public static int activity_remove_shorcut 				= 0x7f0b0007;
	public static int alert_dialog_button_bar_systemui 		= 0x7f0b0008;
	public static int alert_dialog_media_projection 			= 0x7f0b0009;
	public static int dialog_select_welnetix_routine_actions 	= 0x7f0b001d;
	/**
	 * Not the same value as IdRes.drag_and_drop_view although the name matches; use this one where
	 * a layout ID is expected.
	 */
	public static int drag_and_drop_view 						= 0x7f0b001e;
	public static int drag_shadow 							= 0x7f0b001f;
	public static int password_activity 						= 0x7f0b0026;
	public static int paused_display_dimming_view 			= 0x7f0b0027;
	public static int quick_panel_detail 						= 0x7f0b0028;
	public static int store_bridge_activity 					= 0x7f0b004b;
}
