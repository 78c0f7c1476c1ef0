/*
 * Runnable base that renames the running thread to a formatted name while execute runs, then
 * restores the old name.
 */
package threading;

public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String fmt, Object... elements) {
        this.threadName = StringFormatter.format(fmt, elements);
    }

    @Override
    public final void run() {
        String previousName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(previousName);
        }
    }

    public abstract void execute();
}
