package app.task;

/**
 * Callback reporting whether a task succeeded or failed.
 */
public abstract class ResultCallback {
    public abstract void onSuccess(int taskId, String deviceId, String action, String message);

    public abstract void onFail(int taskId, String deviceId, String action, String message);
}
