/* Stand-in for javax.inject / Firebase's Provider (shortened name). */
package inject;

public interface ValueProvider {
    Object get();
}
