/*
 * Thread factory that gives every new thread the same name and daemon flag; the no-argument form
 * uses TaskExecutor and non-daemon threads.
 */
package threading;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory() {
        this("TaskExecutor", false);
    }

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, this.name);
        // Daemon threads don't keep the JVM alive once all non-daemon threads have ended.
        result.setDaemon(this.daemon);
        return result;
    }
}
