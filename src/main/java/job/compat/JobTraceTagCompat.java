/*
 * Sets the trace tag on a job builder, passing the tag through unchanged.
 */
package job.compat;

import android.app.job.JobInfo;

public final class JobTraceTagCompat {

    public static void applyTraceTag(final JobInfo.Builder builder, final String tag) {
        builder.setTraceTag(tag);
    }
}
