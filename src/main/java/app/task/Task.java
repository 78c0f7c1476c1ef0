package app.task;

/**
 * simple task abstraction for background work executed off the main-thread
 */
public interface Task {
    void run();

    int onFinish();
}
