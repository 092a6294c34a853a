/* Stand-in for datatransport's SynchronizationGuard.CriticalSection (shortened name). */
package w0;

public interface b_2 {
    Object b();
}
