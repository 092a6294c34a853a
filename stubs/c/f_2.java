/* Stand-in for AndroidX arch's SafeIterableMap (shortened name): the project only constructs it. */
package c;

public class f_2 {
}
