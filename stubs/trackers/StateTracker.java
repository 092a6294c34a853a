/* Stand-in for WorkManager's ConstraintTracker (shortened name): the state its listeners are told about. */
package trackers;

public class StateTracker {
    public volatile Object currentState;
}
