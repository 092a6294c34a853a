/* Stand-in for datatransport's event metadata pair (shortened name): a key and a value. */
package v0;

import java.util.Objects;

public final class j_2 {
    private final String key;
    private final String value;

    public j_2(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof j_2)) {
            return false;
        }
        j_2 that = (j_2) other;
        return Objects.equals(key, that.key) && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
