/*
 * A Runnable that asks the container's app mode manager to release the virtual display with the
 * container's displayId.
 */
package app.container;

public final class ReleaseDisplayTask implements Runnable {
    public final AppExecutionContainer container;

    public ReleaseDisplayTask(AppExecutionContainer appExecutionContainer) {
        container = appExecutionContainer;
    }

    @Override
    public void run() {
        container.appModeManager.releaseVirtualDisplay(container.displayId);
    }
}
