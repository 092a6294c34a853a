/*
 * Creates pool threads in one of two modes fixed by the constructor. nameOrCounter holds either a
 * counter or a name, depending on that mode. Mode 0, used by DefaultTaskExecutor, numbers threads
 * from a counter. Mode 1 wraps each task in a PriorityRunnable and gives every thread the same
 * given name.
 */
package core.task;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import threads.PriorityRunnable;

/**
 * A ThreadFactory that names its threads either arch_disk_io_N from a counter
 * or with a fixed name.
 */
public final class NamedThreadFactory implements ThreadFactory {

    public final int mode;
    public final Object delegate;
    public final Serializable nameOrCounter;

    public NamedThreadFactory(DefaultTaskExecutor executor) {
        this.mode = 0;
        this.delegate = executor;
        this.nameOrCounter = new AtomicInteger(0);
    }

    public NamedThreadFactory(String name) {
        this.mode = 1;
        this.delegate = Executors.defaultThreadFactory();
        this.nameOrCounter = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (mode) {
            case 0: {
                final Thread thread = new Thread(r);
                // The counter starts at 0, so the pool's first threads are arch_disk_io_0,
                // arch_disk_io_1 and so on; getAndIncrement keeps names unique when threads are
                // created concurrently.
                String name = String.format("arch_disk_io_%d",
                        ((AtomicInteger) nameOrCounter).getAndIncrement());
                thread.setName(name);
                return thread;
            }
            default: {
                final PriorityRunnable priorityRunnable = new PriorityRunnable(r, 0);
                final Thread thread = ((ThreadFactory) delegate).newThread(priorityRunnable);
                thread.setName((String) nameOrCounter);
                return thread;
            }
        }
    }
}
