/*
 * Maps drawable names to int IDs that share the high 16 bits 0x7f07. As in the other ID classes in
 * app.res, the fields are static but not final, so each use reads the current value rather than a
 * constant inlined at compile time.
 */
package app.res;

public abstract class DrawableRes
{
	public static int bottom_bar_button_shape_solid_bg 	= 0x7f07000e;
	public static int ic_black_screen 					= 0x7f070010;
	public static int ic_dynamic_menu_link_to_windows 	= 0x7f070015;
	public static int ic_media_projection_permission 		= 0x7f070017;
	public static int ic_routines_ic_link_to_window 		= 0x7f070019;
	public static int link_to_window_bg 					= 0x7f07001a;
	public static int link_to_window_fg 					= 0x7f07001b;
	public static int qs_dialog_btn_filled 				= 0x7f070029;
	public static int quick_panel_icon_ms_windows_link 	= 0x7f07002a;
	public static int remove_home_screen_icon 			= 0x7f07002b;
	public static int remove_home_screen_icon_background 	= 0x7f07002c;
	public static int remove_home_screen_icon_foreground 	= 0x7f07002d;
}
