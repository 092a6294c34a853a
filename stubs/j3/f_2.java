/* Stand-in for Kotlin's Lazy under its shortened name: a() is getValue(). */
package j3;

public interface f_2 {
    Object a();
}
