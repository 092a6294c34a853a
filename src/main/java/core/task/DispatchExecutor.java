package core.task;

import java.util.concurrent.Executor;

/**
 * An Executor that dispatches by kind.
 */
public final class DispatchExecutor implements Executor {

    public final int kind;

    /** @param kind 1 = shared disk I/O pool; anything else runs the command on the calling thread. */
    public DispatchExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        // Kind 2 and any other kind both run the command synchronously on the caller's thread.
        switch (kind) {
            case 1:
                // The first use creates the TaskExecutorManager singleton.
                TaskExecutorManager.getInstance().defaultExecutor.diskIoPool.execute(command);
                break;
            case 2:
                command.run();
                break;
            default:
                command.run();
                break;
        }
    }
}
