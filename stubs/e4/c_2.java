/* Stand-in for a Kotlin sequence type under its shortened name. */
package e4;

public interface c_2 extends sequences.Sequence {
}
