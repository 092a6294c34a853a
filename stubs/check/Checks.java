/* Stand-in for Play services' Preconditions under its shortened name. */
package check;

public abstract class Checks {
    public static String checkNotEmpty(String message, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
