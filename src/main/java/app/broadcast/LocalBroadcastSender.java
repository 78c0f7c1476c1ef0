package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Broadcasts inside this process only: receivers registered here get the intents sent here, delivered on the
 * main looper by ReceiverHandler.
 */
public final class LocalBroadcastSender {
    private static final Object INSTANCE_LOCK = new Object();
    private static LocalBroadcastSender instance;

    public final Context context;
    public final Object lock = new Object();
    public final ArrayList<BroadcastRecord> pending = new ArrayList<>();
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    private final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    private final ReceiverHandler handler;

    private LocalBroadcastSender(Context context) {
        this.context = context;
        this.handler = new ReceiverHandler(this, context.getMainLooper());
    }

    public static LocalBroadcastSender getInstance(Context context) {
        synchronized (INSTANCE_LOCK) {
            Context appContext = context.getApplicationContext();
            // One sender per application (a new application, as in a fresh test, gets its own).
            if (instance == null || instance.context != appContext) {
                instance = new LocalBroadcastSender(appContext);
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (lock) {
            ReceiverRecord entry = new ReceiverRecord(receiver, filter);
            receivers.computeIfAbsent(receiver, r -> new ArrayList<>(1)).add(entry);
            for (int i = 0; i < filter.countActions(); i++) {
                actions.computeIfAbsent(filter.getAction(i), a -> new ArrayList<>(1)).add(entry);
            }
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (lock) {
            ArrayList<ReceiverRecord> filters = receivers.remove(receiver);
            if (filters == null) {
                return;
            }
            for (ReceiverRecord filter : filters) {
                filter.dead = true;
                for (int i = 0; i < filter.filter.countActions(); i++) {
                    String action = filter.filter.getAction(i);
                    ArrayList<ReceiverRecord> list = actions.get(action);
                    if (list != null) {
                        list.removeIf(r -> r.receiver == receiver);
                        if (list.isEmpty()) {
                            actions.remove(action);
                        }
                    }
                }
            }
        }
    }

    /** Queues the intent for every matching receiver; returns whether any matched. */
    public boolean sendBroadcast(Intent intent) {
        synchronized (lock) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            ArrayList<ReceiverRecord> entries = action == null ? null : actions.get(action);
            if (entries == null) {
                return false;
            }
            ArrayList<ReceiverRecord> matched = null;
            for (ReceiverRecord entry : entries) {
                int match = entry.filter.match(action, type, scheme, data, intent.getCategories(), "LocalBroadcastSender");
                if (match >= 0) {
                    if (matched == null) {
                        matched = new ArrayList<>();
                    }
                    matched.add(entry);
                }
            }
            if (matched == null) {
                return false;
            }
            pending.add(new BroadcastRecord(intent, matched));
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
            return true;
        }
    }
}
