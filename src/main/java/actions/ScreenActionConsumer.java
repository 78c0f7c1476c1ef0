package actions;

import com.samsung.android.continuity.blackscreen.BlackScreenController;

import java.util.function.Consumer;

/**
 * An action on a black screen target, chosen by kind. Kind 3: the target is a BlackScreenController
 * and the argument the power key's UP event, which hides the overlay.
 */
public final class ScreenActionConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public ScreenActionConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        if (kind == 3) {
            ((BlackScreenController) target).hide();
        }
    }
}
