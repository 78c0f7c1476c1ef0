package app.result;

import app.action.ActionCallback;

/**
 * Stand-in for the tile-action SDK's callback that receives an action's JSON result.
 */
public interface ActionResultCallback extends ActionCallback {
    void onComplete(String result);
}
