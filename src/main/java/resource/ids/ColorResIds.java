/*
 * Maps color names to integer resource ids. The fields are static and non-final, so they are not
 * compile-time constants and cannot serve as switch case labels.
 */
package resource.ids;

public abstract class ColorResIds {
    public static int sesl_fragment_fgcolor = 0x7f05008c;
    public static int notification_action_color_filter = 0x7f05002b;
    public static int notification_icon_bg_color = 0x7f05002c;
    public static int sesl_fragment_bgcolor = 0x7f05008b;
    public static int androidx_core_ripple_material_light = 0x7f050005;
    public static int androidx_core_secondary_text_default_material_light = 0x7f050006;
    public static int secondary_text_default_material_light = 0x7f05003d;
}
