package routine;

import android.content.Context;
import android.os.Bundle;

import app.template.ResponseCallback;
import app.template.TemplateContentProvider;
import routineimpl.ActionResultCallback;
import routinemodel.ActionParams;
import routinemodel.ActionResult;

/**
 * Stands in for the routine SDK's runner of one handler call on a worker thread. The answer is
 * written into the result Bundle under the SDK's key names, then the waiting caller is woken
 * through lock. Kind 0: parameter label; 1: perform action; 2: validity; 3: current parameters.
 * It sits in the app's sources, not in stubs/, because it calls the app's TemplateContentProvider.
 */
public final class ActionRunnable implements Runnable, ResponseCallback, ActionResultCallback {
    public final TemplateContentProvider handler;
    public final Context context;
    public final String tag;
    public final ActionParams params;
    public final long requestId;
    public final Bundle result;
    public final Object lock;
    public final int kind;

    public ActionRunnable(TemplateContentProvider handler, Context context, String tag, ActionParams params,
                          long requestId, Bundle result, Object lock, int kind) {
        this.handler = handler;
        this.context = context;
        this.tag = tag;
        this.params = params;
        this.requestId = requestId;
        this.result = result;
        this.lock = lock;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                handler.getParameterLabel(context, tag, params, requestId, this);
                break;
            case 1:
                handler.onPerformAction(context, tag, params, requestId, this);
                break;
            case 2:
                handler.checkValidity(context, tag, params, requestId, this);
                break;
            default:
                handler.getCurrentParameterValues(context, tag, params, requestId, this);
                break;
        }
    }

    @Override
    public void setResponse(Object content) {
        synchronized (lock) {
            if (content instanceof ActionParams) {
                result.putString("parameterValues", ((ActionParams) content).toJsonString());
            } else if (content instanceof Integer) {
                result.putInt("resultInt", (Integer) content);
            } else if (content instanceof Boolean) {
                result.putBoolean("resultBoolean", (Boolean) content);
            } else if (content != null) {
                result.putString("labelParams", content.toString());
            }
            lock.notifyAll();
        }
    }

    @Override
    public void onResult(ActionResult actionResult) {
        synchronized (lock) {
            result.putInt("resultInt", actionResult.getResultCode());
            if (actionResult.getOutputParams() != null) {
                result.putString("outputParams", actionResult.getOutputParams().toJsonString());
            }
            lock.notifyAll();
        }
    }
}
