/*
 * Fires a RemoteAction's pending intent when its menu item is clicked, and reports the click as
 * handled.
 */
package app.ui2;

import app.platform.compat.ActivityOptionsHelper;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.view.MenuItem;

import java.util.Objects;

public final class RemoteActionClickListener implements MenuItem.OnMenuItemClickListener {
    public final RemoteAction remoteAction;

    public RemoteActionClickListener(RemoteAction remoteAction) {
        this.remoteAction = remoteAction;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            PendingIntent actionIntent = this.remoteAction.getActionIntent();
            // From API 34 the send carries options built by
            // ActivityOptionsHelper.withBackgroundActivityStartMode, and a cancelled intent is
            // swallowed. Below API 34 a CanceledException reaches the outer catch and is rethrown.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    actionIntent.send(ActivityOptionsHelper.withBackgroundActivityStartMode(ActivityOptions.makeBasic()).toBundle());
                } catch (PendingIntent.CanceledException e) {
                    Objects.toString(actionIntent);
                    e.toString();
                }
            } else {
                actionIntent.send();
            }
            return true;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the original Throwable is thrown
        // unwrapped without a throws clause.
        throw (T) thrown;
    }
}
