/* Stand-in for Play services' OnSuccessListener (shortened name). */
package s1;

public interface f_2 {
    void f(Object result);
}
