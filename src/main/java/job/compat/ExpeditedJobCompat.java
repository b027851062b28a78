/*
 * Two single-call helpers that each switch one flag on: marking a job as expedited, and asking a
 * text selection request to include a text classification.
 */
package job.compat;

import android.app.job.JobInfo;
import android.view.textclassifier.TextSelection;

public final class ExpeditedJobCompat {

    public static void markExpedited(final JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void includeTextClassification(final TextSelection.Request.Builder requestBuilder) {
        requestBuilder.setIncludeTextClassification(true);
    }
}
