/*
 * Maps color names to int IDs, one public static field per color. Every value shares the high 16
 * bits 0x7f05. The low half has gaps: 0x7f05001b is followed by 0x7f05002a, so no ID can be found
 * by counting from a neighbour. The fields are not final, so they are not compile-time constants.
 * They cannot be switch case labels, and a write to one changes what every later reader gets.
 */
package app.res;

public abstract class ColorRes
{
	public static int black_screen_view_text_color 		= 0x7f05000b;
	public static int buttonText 						= 0x7f05000c;
	public static int colorAccent 						= 0x7f05000d;
	public static int colorBackground 					= 0x7f05000e;
	public static int colorButton 						= 0x7f05000f;
	public static int colorButtonRipple 				= 0x7f050010;
	public static int colorPrimary 						= 0x7f050011;
	public static int colorPrimaryDark 					= 0x7f050012;
	public static int colorTextNormal 					= 0x7f050013;
	public static int colorTextTitle 					= 0x7f050014;
	public static int colorTextWhite 					= 0x7f050015;
	public static int dialog_button_background 			= 0x7f050016;
	public static int dialog_button_color 				= 0x7f050017;
	public static int dialog_button_ripple_color 		= 0x7f050018;
	public static int dialog_message_color 				= 0x7f050019;
	public static int dialog_title_color 				= 0x7f05001a;
	public static int dimmingBackground 				= 0x7f05001b;
	public static int media_projection_icon_tint 		= 0x7f05002a;
	public static int openTheme_background_color 		= 0x7f05002d;
	public static int previewBackground 				= 0x7f05002e;
	public static int previewPassword 					= 0x7f05002f;
	public static int previewPasswordHint 				= 0x7f050030;
	public static int previewSubTitle 					= 0x7f050031;
	public static int previewTitle 						= 0x7f050032;
	public static int quick_panel_detail_text 			= 0x7f050039;
	public static int sec_ltw_dynamic_menu_icon_color 	= 0x7f05003a;
	public static int sec_ltw_dynamic_menu_icon_color_alias = 0x7f05003b;
	public static int tile_description_text_color 		= 0x7f050134;
}
