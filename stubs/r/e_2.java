/* Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper.Factory (shortened name): the project only names the type. */
package r;

public interface e_2 {
}
