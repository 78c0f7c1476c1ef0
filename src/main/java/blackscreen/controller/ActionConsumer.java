/*
 * Dispatches a callback to a listener object chosen by the integer kind fixed at construction, so
 * one Consumer class serves several listener types. Kinds 0 to 2 refresh notifications on a
 * NotificationUpdater, 3 cancels a swipe action on a BlackScreenController, and 4 and 5 forward
 * screen reader on and off events. Any other kind notifies a clipboard listener.
 */
package blackscreen.controller;

import android.content.ClipboardManager;

import com.samsung.android.continuity.blackscreen.BlackScreenController;
import com.samsung.android.continuity.blackscreen.SwipeGestureListener;
import com.samsung.android.mdx.telvitra.interactor.blackscreen.NotificationService;
import com.samsung.android.mdx.telvitra.system.arch.AccessibilityDataSource;
import com.samsung.android.mdx.telvitra.system.impl.ClipboardRepository;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept, and the object passed must match that branch's cast or a
     * ClassCastException is thrown.
     */
    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // Kinds 0 and 2 skip the sync when the static notification map is empty, while kind 1
            // syncs unconditionally.
            case 0:
                if (NotificationService.notificationMap.size() > 0) {
                    ((NotificationUpdater) ((NotificationSyncTarget) obj)).syncNotifications();
                    return;
                }
                return;
            case 1:
                ((NotificationUpdater) ((NotificationSyncTarget) obj)).syncNotifications();
                return;
            case 2:
                if (NotificationService.notificationMap.size() > 0) {
                    ((NotificationUpdater) ((NotificationSyncTarget) obj)).syncNotifications();
                    return;
                }
                return;
            case 3:
                ((BlackScreenController) ((SwipeGestureListener) obj)).onActionCanceled();
                return;
            case 4:
                ((AccessibilityDataSource.AccessibilityListener) obj).onScreenReaderEnabled();
                return;
            case 5:
                ((AccessibilityDataSource.AccessibilityListener) obj).onScreenReaderDisabled();
                return;
            default:
                ClipboardRepository.notifyPrimaryClipListener((ClipboardManager.OnPrimaryClipChangedListener) obj);
                return;
        }
    }
}
