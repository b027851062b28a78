package job.compat;

import android.app.job.JobInfo;
import android.view.View;
import android.view.ViewStructure;

public final class ViewStructureCompat {

    public static void requireStorageNotLow(final JobInfo.Builder builder, final boolean requires) {
        builder.setRequiresStorageNotLow(requires);
    }

    public static void focusByDefault(final View view) {
        // The view takes focus by default when focus is restored in its hierarchy.
        view.setFocusedByDefault(true);
    }

    // 129: text input with password variation
    public static void markAsPassword(final ViewStructure structure) {
        // 129 is 0x81: the text class 0x01 combined with the password variation 0x80.
        structure.setInputType(129);
    }
}
