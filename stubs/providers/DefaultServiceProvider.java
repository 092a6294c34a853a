/* Stand-in for the default implementation of the ServiceProvider interface: only the members this project calls. */
package providers;

import service.ServiceProvider;

public class DefaultServiceProvider implements ServiceProvider {
}
