/*
 * Three unrelated single-call helpers: requiring storage not to be low before a job runs, making a
 * view the default focus, and setting a view structure's input type.
 */
package job.compat;

import android.app.job.JobInfo;
import android.text.InputType;
import android.view.View;
import android.view.ViewStructure;

public final class ViewStructureCompat {

    public static void requireStorageNotLow(final JobInfo.Builder builder, final boolean requires) {
        builder.setRequiresStorageNotLow(requires);
    }

    public static void focusByDefault(final View view) {
        view.setFocusedByDefault(true);
    }

    // Text input with the password variation
    public static void markAsPassword(final ViewStructure structure) {
        // OR-ing the text class with the password variation gives a single input type, so readers
        // of this structure, such as autofill, see a password text field.
        structure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
