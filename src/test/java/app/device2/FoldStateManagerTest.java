package app.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.view.SemWindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoldStateManagerTest {
    private final SemWindowManager wm = SemWindowManager.getInstance();

    @After
    public void tearDown() {
        wm.setFolded(false);
        wm.setTableMode(false);
        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP", null);
        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_HALF_FOLDED_MODE", null);
    }

    /** The fold state is read from the window manager, a change reaches the observer, and the DeviceInfo URI is notified. */
    @Test
    public void foldChangeIsReadAndDispatched() {
        Context context = RuntimeEnvironment.getApplication();
        FoldStateManager manager = new FoldStateManager(context);
        List<Boolean> heard = new ArrayList<>();
        FoldStateObserver observer = heard::add;
        List<Uri> notified = new ArrayList<>();
        context.getContentResolver().registerContentObserver(FoldStateManager.FOLD_STATE_URI, false,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        notified.add(uri);
                    }
                });

        manager.registerFoldStateChangeListener(observer);
        assertFalse(manager.isFoldedOrTableMode());
        wm.setFolded(true);
        assertTrue(manager.isFoldedOrTableMode());
        assertEquals(List.of(true), heard);

        manager.unregisterFoldStateChangeListener(observer);
        wm.setFolded(false);
        assertEquals(List.of(true), heard);

        // Without a relay the change is found by checking: notified once, not again while unchanged.
        manager.checkAndNotifyFoldState();
        manager.checkAndNotifyFoldState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(FoldStateManager.FOLD_STATE_URI), notified);
    }

    /**
     * Folded and table mode are one state: on a flip device with half-folded support, unfolding into table mode
     * tells nobody, and leaving table mode tells false. Without those features table mode does not count.
     */
    @Test
    public void tableModeCountsOnlyOnFlipDevicesAsPartOfOneState() {
        FoldStateManager manager = new FoldStateManager(RuntimeEnvironment.getApplication());
        List<Boolean> heard = new ArrayList<>();
        FoldStateObserver observer = heard::add;
        manager.registerFoldStateChangeListener(observer);

        wm.setTableMode(true);
        assertFalse(manager.isFoldedOrTableMode());
        wm.setTableMode(false);
        heard.clear();

        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP", "true");
        SemFloatingFeature.getInstance().set("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_HALF_FOLDED_MODE", "true");
        wm.setFolded(true);
        wm.setTableMode(true);
        wm.setFolded(false);
        assertTrue(manager.isFoldedOrTableMode());
        wm.setTableMode(false);
        assertEquals(List.of(true, false), heard);

        manager.unregisterFoldStateChangeListener(observer);
    }
}
