/* Stand-in for a library class whose static field the player tasks read and never use. */
package e0;

public abstract class i_2 {
    public static final int c = 0;
}
