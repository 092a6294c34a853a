/*
 * Holds the inputs for turning work into a system job: a WorkSpec and the ComponentName of
 * SystemJobService. The component is built from the caller's application context, so any Context
 * passed in yields the same component.
 */
package work.job;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import model.WorkSpec;

import logging.Logger;

/**
 * Holds a {@link WorkSpec} and the {@link SystemJobService} component name.
 */
public final class SystemJobInfoConverter {

    public final ComponentName component;
    public final WorkSpec workSpec;
    public static final String TAG = Logger.createTag("SystemJobInfoConverter");

    public SystemJobInfoConverter(Context context, WorkSpec workSpec) {
        this.workSpec = workSpec;
        this.component = new ComponentName(context.getApplicationContext(), SystemJobService.class);
    }
}
