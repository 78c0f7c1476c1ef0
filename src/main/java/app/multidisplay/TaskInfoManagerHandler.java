/*
 * Serves the task-info Binder calls decoded by TaskInfoManagerStub, checking the caller before
 * touching the TaskInfoManager singleton. Both methods cache the application context in
 * service.context on first use and pass it to the service's CallerValidator. They then either
 * apply the request or log an error and return normally.
 */
package app.multidisplay;

import android.content.Context;
import android.os.RemoteException;

import app.container.TaskInfoManager;
import com.samsung.android.mdx.telvitra.interactor.multidisplay.TaskInfoService;
import logging.Logger2;
import app.security.CallerValidator;

public final class TaskInfoManagerHandler extends TaskInfoManagerStub {
    public final TaskInfoService service;

    public TaskInfoManagerHandler(TaskInfoService taskInfoService) {
        this.service = taskInfoService;
    }

    public void registerCallback(TaskStackCallback taskStackCallback) throws RemoteException {
        Context context;
        TaskInfoService service = this.service;
        CallerValidator callerValidator = service.connections;
        // The context is fetched once and cached on the service, so later calls reuse it.
        if (service.context == null) {
            service.context = service.getApplicationContext();
        }
        context = service.context;
        // A caller that fails the signature check is only logged. No exception is thrown, so the
        // remote side sees an ordinary return.
        if (callerValidator.checkValidCallerBySignature(context)) {
            TaskInfoManager.getInstance().setCallback(taskStackCallback);
            return;
        }
        Logger2.e("TaskInfoService", "Caller is not valid");
        return;
    }

    public void setMaxNumComparison(int size) throws RemoteException {
        Context context;
        TaskInfoService service = this.service;
        CallerValidator callerValidator = service.connections;
        if (service.context == null) {
            service.context = service.getApplicationContext();
        }
        context = service.context;
        if (callerValidator.checkValidCallerBySignature(context)) {
            TaskInfoManager.getInstance().setMaxNumComparison(size);
            return;
        }
        Logger2.e("TaskInfoService", "Caller is not valid");
        return;
    }
}
