/*
 * Returns the scheduler scoped to the fixed androidx.work job namespace, so jobs handled through
 * it stay apart from other namespaces.
 */
package job.compat;

import android.app.job.JobScheduler;

public final class JobSchedulerCompat {

    public static JobScheduler namespacedScheduler(final JobScheduler scheduler) {
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
