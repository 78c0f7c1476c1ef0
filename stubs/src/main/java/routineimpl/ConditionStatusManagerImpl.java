package routineimpl;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import routinemodel.ConditionStatus;

/**
 * Stand-in for the routine SDK's condition status manager. The routines app that owns the routines
 * is not here, so the routines using each tag are kept in this object (setConditionStatus), and the
 * change notifications are recorded.
 */
public final class ConditionStatusManagerImpl {
    private final Map<String, List<ConditionStatus>> statuses = new HashMap<>();
    private final List<String> notifiedTags = new ArrayList<>();

    public synchronized Iterable<ConditionStatus> queryAllConditionStatus(Context context, String tag) {
        List<ConditionStatus> list = statuses.get(tag);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void notifyConditionChanged(Context context, String tag) {
        notifiedTags.add(tag);
    }

    /** Adds a routine using the tag, enabled or not. */
    public synchronized void setConditionStatus(String tag, boolean enabled) {
        statuses.computeIfAbsent(tag, k -> new ArrayList<>()).add(new ConditionStatus(tag, enabled));
    }

    public synchronized List<String> getNotifiedTags() {
        return new ArrayList<>(notifiedTags);
    }
}
