/* Stand-in for Room's Migration (shortened name): start (a) and end (b) versions. */
package o;

public abstract class a_2 {
    public int a;
    public int b;
}
