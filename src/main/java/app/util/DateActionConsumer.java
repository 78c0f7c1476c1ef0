package app.util;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.format.DateUtils;

import com.samsung.android.continuity.blackscreen.DateChangeReceiver;
import com.samsung.android.mdx.telvitra.interactor.blackscreen.NotificationService;

import java.util.function.Consumer;

import app.container.OverHeatChecker;
import app.container.ThermalCallback;

/**
 * One Consumer for several Optional.ifPresent calls; kind picks the work, and target and the
 * accepted value must have the types that kind casts to.
 * Kind 1: target is a Context; unbinds the system notification listener.
 * Kind 2: the value is the active notifications; each is offered to shouldTrackNotification.
 * Kind 4: target is a DateChangeReceiver and the value a broadcast action; on DATE_CHANGED the
 * date text is set again.
 * Kind 8: target is an OverHeatChecker and the value its ThermalCallback, told the overheat state.
 */
public final class DateActionConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public DateActionConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 1:
                NotificationService.unbindSystemListener((Context) target);
                break;
            case 2:
                for (StatusBarNotification notification : (StatusBarNotification[]) value) {
                    NotificationService.shouldTrackNotification(notification);
                }
                break;
            case 4: {
                if ("android.intent.action.DATE_CHANGED".equals(value)) {
                    DateChangeReceiver receiver = (DateChangeReceiver) target;
                    Context context = receiver.dateView.context;
                    receiver.dateView.dateTextView.setText(DateUtils.formatDateTime(context, System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY));
                }
                break;
            }
            case 8:
                ((ThermalCallback) value).onOverheatStateChanged(((OverHeatChecker) target).isOverheated());
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
