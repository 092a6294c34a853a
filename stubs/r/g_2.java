/* Stand-in for AndroidX SQLite's SupportSQLiteProgram (shortened name): 1-based argument binding. */
package r;

public interface g_2 {
    void B(int index, String value);

    void G(int index, long value);

    void l(int index, byte[] value);

    void m(int index);

    void q(int index, double value);

    void close();
}
