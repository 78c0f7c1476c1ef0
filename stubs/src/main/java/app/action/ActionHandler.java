package app.action;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the tile-action SDK's handler of named actions.
 */
public abstract class ActionHandler {
    public abstract void executeAction(Context context, String actionName, Bundle actionMetaData, ActionCallback callback);
}
