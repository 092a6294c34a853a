/* Stand-in for AndroidX SQLite's SupportSQLiteDatabase (shortened name): the project only implements the type. */
package r;

public interface b_2 {
}
