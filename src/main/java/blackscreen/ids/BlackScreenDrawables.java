/*
 * Holds the mutable static integer identifiers for the black screen's drawables: the media play,
 * pause, previous and next icons, the lock, the notification tray and the controller line.
 */
package blackscreen.ids;

public abstract class BlackScreenDrawables {
    public static int ic_blackscreen_media_next = 2131165201;
    public static int ic_blackscreen_media_pause = 2131165202;
    public static int ic_blackscreen_media_play = 2131165203;
    public static int ic_blackscreen_media_prev = 2131165204;
    public static int ic_lock = 2131165206;
    public static int ic_notification_tray = 2131165208;
    public static int media_controller_line = 2131165212;
}
