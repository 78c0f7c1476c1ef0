package viewcompat;

import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog's button bar and its visible buttons, in child order.
 */
public final class ButtonBarFactory {
    public final LinearLayout bar;
    public final List<Button> buttons;

    public ButtonBarFactory(LinearLayout bar, List<Button> buttons) {
        this.bar = bar;
        this.buttons = buttons;
    }

    public static ButtonBarFactory make(LinearLayout bar, List buttons) {
        return new ButtonBarFactory(bar, new ArrayList<Button>(buttons));
    }
}
