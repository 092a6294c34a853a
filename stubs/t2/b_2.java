/* Stand-in for Firebase encoders' EncodingException (shortened name). */
package t2;

public class b_2 extends RuntimeException {
}
