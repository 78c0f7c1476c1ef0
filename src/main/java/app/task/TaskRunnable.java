package app.task;

/**
 * Runs a task and then calls its onFinish.
 */
public final class TaskRunnable implements Runnable {

    public final Task task;

    public TaskRunnable(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
        task.onFinish();
    }
}
