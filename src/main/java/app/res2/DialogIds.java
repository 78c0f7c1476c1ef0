package app.res2;

/**
 * Holder of the dialog view ids that code reads.
 */
public abstract class DialogIds {
    public static int buttonBarLayout = 0x7f080060;
}
