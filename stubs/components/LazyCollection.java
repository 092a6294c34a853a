/* Stand-in for Firebase components' LazySet (shortened name): providers queue until the values set exists. */
package components;

import inject.ValueProvider;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazyCollection {
    public volatile Set<Object> values;
    public final Set<ValueProvider> pendingProviders = ConcurrentHashMap.newKeySet();
}
