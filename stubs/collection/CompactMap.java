/* Stand-in for AndroidX collection's ArrayMap under its shortened name. */
package collection;

import java.util.LinkedHashMap;

public final class CompactMap extends LinkedHashMap<String, String> {
}
