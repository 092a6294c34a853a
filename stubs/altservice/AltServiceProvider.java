/* Stand-in for a third-party alternate service-provider interface: only the members this project calls. */
package altservice;

public interface AltServiceProvider {
}
