/* Stand-in for a Kotlin Function1 type under its shortened name. */
package x;

public interface l_2 extends w3.l_2 {
}
