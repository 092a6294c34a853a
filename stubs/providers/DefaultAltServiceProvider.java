/* Stand-in for the default implementation of the AltServiceProvider interface: only the members this project calls. */
package providers;

import altservice.AltServiceProvider;

public class DefaultAltServiceProvider implements AltServiceProvider {
}
