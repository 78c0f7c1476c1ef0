/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread made by
 * NamedThreadFactory. Each task is wrapped in a TaskRunnable so that onFinish follows run.
 * getInstance creates the shared scheduler lazily under the class lock.
 */
package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import threading.NamedThreadFactory;

/**
 * simple scheduler that executes tasks asynchronously off the main-thread.
 */
public final class TaskExecutor implements TaskScheduler {

    public static TaskExecutor instance;
    public static ExecutorService executor;

    public TaskExecutor() {
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
    }

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    @Override
    public void execute(Task task) {
        // The returned Future is discarded, so an exception from run or onFinish stays inside it
        // instead of reaching this thread. A throwing run also skips onFinish.
        executor.submit(new TaskRunnable(task));
    }
}
