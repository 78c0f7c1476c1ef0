package app.router;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.action.ActionCallback;
import app.action.ActionHandler;

/**
 * Stand-in for the tile-action SDK's router: keeps the handler registered for each action name and
 * hands an action to it. getInstance() is null until initialize(Context) runs.
 */
public final class ActionRouter {
    private static ActionRouter instance;

    private final Context context;
    private final Map<String, ActionHandler> handlers = new HashMap<>();

    private ActionRouter(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new ActionRouter(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized ActionRouter getInstance() {
        return instance;
    }

    public synchronized void addActionHandler(String actionName, ActionHandler handler) {
        handlers.put(actionName, handler);
    }

    /**
     * Returns false when no handler is registered for the name.
     */
    public boolean executeAction(String actionName, Bundle actionMetaData, ActionCallback callback) {
        ActionHandler handler;
        synchronized (this) {
            handler = handlers.get(actionName);
        }
        if (handler == null) {
            return false;
        }
        handler.executeAction(context, actionName, actionMetaData, callback);
        return true;
    }
}
