/* Stand-in for a third-party service-provider interface: only the members this project calls. */
package service;

public interface ServiceProvider {
}
