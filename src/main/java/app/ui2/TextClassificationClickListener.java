/*
 * Wraps the classification's intent in an activity PendingIntent keyed by the text and sends it,
 * choosing the send path by API level.
 */
package app.ui2;

import app.platform.compat.ActivityOptionsHelper;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

import java.util.Objects;

/**
 * Menu item click handler that launches a text classification's intent
 */
public final class TextClassificationClickListener implements MenuItem.OnMenuItemClickListener {
    public final Context context;
    public final TextClassification textClassification;

    public TextClassificationClickListener(Context context, TextClassification textClassification) {
        this.context = context;
        this.textClassification = textClassification;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            TextClassification textMenu = this.textClassification;
            String text = textMenu.getText();
            // The flags are FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT. The request code is the text's
            // hashCode, or 0 for null text, so equal texts reuse one PendingIntent slot and its
            // extras are updated.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context, text != null ? text.hashCode() : 0, textMenu.getIntent(), 67108864 | 134217728);
            // On API 34 and later a cancelled intent is caught and ignored while the click still
            // returns true. Earlier levels let CanceledException escape through rethrow$.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    pendingIntent.send(ActivityOptionsHelper.withBackgroundActivityStartMode(ActivityOptions.makeBasic()).toBundle());
                } catch (PendingIntent.CanceledException e) {
                    Objects.toString(pendingIntent);
                    e.toString();
                }
            } else {
                pendingIntent.send();
            }

            return true;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the caught Throwable unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
