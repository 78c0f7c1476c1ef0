package routineimpl;

import app.template.ActionCallback;
import routinemodel.ActionResult;

/**
 * Stands in for the routine SDK's callback that receives an action's result. It sits in the app's
 * sources, not in stubs/, because it extends the app's ActionCallback.
 */
public interface ActionResultCallback extends ActionCallback {
    void onResult(ActionResult result);
}
