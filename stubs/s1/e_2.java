/* Stand-in for Play services' OnFailureListener (shortened name). */
package s1;

public interface e_2 {
    void e(Exception exception);
}
