/* Stand-in for Firebase components' Deferred.DeferredHandler (shortened name): the project only names the type. */
package handlers;

public interface DeferredHandler {
}
