package update;

public final class Waiter {
    public static final Waiter tombstone = new Waiter(0);
    public volatile Thread thread;
    public volatile Waiter next;

    // Creates a waiter without recording the current thread.
    public Waiter(int ignored) {
    }

    public Waiter() {
        FutureState.helper.setWaiterThread(this, Thread.currentThread());
    }
}
