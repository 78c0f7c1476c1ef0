package app.task;

/** Runs tasks off the caller's thread. */
public interface TaskScheduler {
    void execute(Task task);
}
