/* Stand-in for Play services' Continuation (shortened name). */
package s1;

public interface a_2 {
    Object a(i_2 task) throws Exception;
}
