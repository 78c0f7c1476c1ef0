/*
 * Maps style names to int IDs with the high 16 bits 0x7f0f. Unlike the other ID classes in
 * app.res, declaration order here does not follow value order.
 */
package app.res;

public abstract class StyleRes
{
	public static int AppBaseThemeLightNoActionBarBase 	= 0x7f0f0005;
	public static int AppTheme 							= 0x7f0f0006;
	/**
	 * Declared before TextAppearance_Dialog_Body although one above it; likewise Widget at
	 * 0x7f0f0166 comes after IDs near 0x7f0f01e6.
	 */
	public static int TextAppearance_Dialog_Body_Message 	= 0x7f0f013d;
	public static int TextAppearance_Dialog_Body			= 0x7f0f013c;
	public static int Theme_AppTheme_Transparent_NoTitle 	= 0x7f0f0159;
	public static int Theme_Transparent 					= 0x7f0f015a;
	public static int Widget_Dialog 						= 0x7f0f01e5;
	public static int Widget_Dialog_Button 				= 0x7f0f01e6;
	public static int Widget 								= 0x7f0f0166;
	public static int qucik_panel_detail_description_style = 0x7f0f01e7;
	public static int roboto_light 						= 0x7f0f01e8;
	public static int roboto_medium 						= 0x7f0f01e9;
	public static int roboto_regular 						= 0x7f0f01ea;
}
