/* Stand-in for Firebase components' OptionalProvider (shortened name): a provider whose delegate arrives later. */
package components;

import handlers.DeferredHandler;
import inject.ValueProvider;

public final class DeferredProvider {
    public static final ValueProvider EMPTY_PROVIDER = () -> null;
    public DeferredHandler handler;
    public volatile ValueProvider delegate = EMPTY_PROVIDER;
}
