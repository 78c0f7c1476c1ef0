package routineimpl;

import app.template.ConditionHandler;
import app.template.TemplateContentProvider;

/**
 * Stands in for the routine SDK's component holder. The app fills it at start-up
 * (MdxApplication): the action and condition handlers, then ready, then a notify on lock for
 * callers that wait. It sits in the app's sources, not in stubs/, because it holds the app's
 * TemplateContentProvider and ConditionHandler.
 */
public final class ConditionComponentHolder {
    public volatile boolean ready;
    public final Object lock = new Object();
    public TemplateContentProvider actionHandler;
    public ConditionHandler conditionHandler;
    public final ConditionStatusManagerImpl conditionStatusManager = new ConditionStatusManagerImpl();

    public ConditionStatusManagerImpl getConditionStatusManager() {
        return conditionStatusManager;
    }
}
