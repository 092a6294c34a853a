/* Stand-in for WorkManager's ConstraintTrackingWorker log tag holder (shortened name). */
package tracking;

import logging.Logger;

public final class TrackingLog {
    public static final String TAG = Logger.createTag("ConstraintTrkngWrkr");
}
