/* Stand-in for a third-party per-class map entry type: only the members this project calls. */
package entries;

public class ClassEntry {
}
