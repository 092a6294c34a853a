/* Stand-in for WorkManager's WorkSpec (shortened name): the worker class and its constraints (j). */
package model;

public final class WorkSpec {
    public final Class workerClass;
    public x.d_2 j;

    public WorkSpec(Class workerClass) {
        this.workerClass = workerClass;
    }
}
