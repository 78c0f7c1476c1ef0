package com.samsung.android.mdx.telvitra.interactor.multidisplay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.FutureTask;

import app.display.TurnOffReason;
import app.res.IdRes;
import app.res.StringRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The overlay that dims a paused virtual display, as a container's turn-off shows it. */
@RunWith(RobolectricTestRunner.class)
public class PausedDisplayDimmingViewTest {
    @Test
    public void anOverheatPauseCoversTheDisplayWithTheOverheatTextUntilHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VirtualDisplay display = app.getSystemService(DisplayManager.class)
                .createVirtualDisplay("AAOW_0", 1280, 720, 160, null, 0);
        Context displayContext = app.createDisplayContext(display.getDisplay());
        PausedDisplayDimmingView view = PausedDisplayDimmingView.providePausedDisplayDimmingView(displayContext);

        // The container's executor thread shows it and waits for the main thread to add it.
        FutureTask<Void> show = new FutureTask<>(() -> view.show(TurnOffReason.Overheat), null);
        new Thread(show).start();
        while (!show.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(view.isAttachedToWindow());
        String text = ((TextView) view.findViewById(IdRes.dimming_text_view)).getText().toString();
        assertEquals(app.getString(StringRes.dimming_view_desc_overheat).replace("\n\n", "\n"), text);
        assertFalse(text.contains("\n\n"));

        view.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isAttachedToWindow());
    }
}
