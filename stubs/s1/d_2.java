/* Stand-in for Play services' OnCompleteListener (shortened name). */
package s1;

public interface d_2 {
    void d(i_2 task);
}
