/*
 * Creates a text selection request builder for the range from start to end of the given text. Also
 * marks a job builder as important while the app is in the foreground.
 */
package job.compat;

import android.app.job.JobInfo;
import android.view.textclassifier.TextSelection;

public final class JobInfoBuilderCompat {

    public static TextSelection.Request.Builder newRequestBuilder(final CharSequence text, final int start, final int end) {
        return new TextSelection.Request.Builder(text, start, end);
    }

    public static void markImportantWhileForeground(final JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
