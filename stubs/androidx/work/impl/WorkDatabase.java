/* Stand-in for WorkManager's WorkDatabase: the project only names the class. */
package androidx.work.impl;

public abstract class WorkDatabase {
}
