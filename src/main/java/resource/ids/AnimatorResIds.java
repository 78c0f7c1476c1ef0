/*
 * Maps animator names to integer resource ids through static, non-final fields that callers read
 * at run time.
 */
package resource.ids;

public abstract class AnimatorResIds {
    public static int sesl_fragment_open_enter = 0x7f01000f;
    public static int sesl_fragment_open_exit = 0x7f010010;
    public static int sesl_fragment_close_enter = 0x7f01000d;
    public static int sesl_fragment_close_exit = 0x7f01000e;
    public static int fragment_fast_out_extra_slow_in = 0x7f010000;
}
