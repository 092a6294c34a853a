/* Stand-in for WorkManager's SystemJobService: the project only names the class for a ComponentName. */
package androidx.work.impl.background.systemjob;

public final class SystemJobService {
}
