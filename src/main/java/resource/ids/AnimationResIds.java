/*
 * Maps animation names to integer resource ids through public static fields; being abstract, the
 * class cannot be instantiated directly.
 */
package resource.ids;

public abstract class AnimationResIds {
    public static int fragment_open_enter = 0x7f020004;
    public static int fragment_open_exit = 0x7f020005;
    public static int fragment_close_enter = 0x7f020000;
    public static int fragment_close_exit = 0x7f020001;
    public static int fragment_fade_enter = 0x7f020002;
    public static int fragment_fade_exit = 0x7f020003;
}
