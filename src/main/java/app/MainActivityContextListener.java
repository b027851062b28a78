/*
 * Runs member injection for the activity the first time a context becomes available, and uses the
 * injected flag on the activity to skip later callbacks.
 */
package app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.bratavo.voi.Hilt_MainActivity;
import io.bratavo.voi.MainActivity;

public final class MainActivityContextListener implements OnContextAvailableListener {

    public final Hilt_MainActivity activity;

    public MainActivityContextListener(Hilt_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_MainActivity activity = this.activity;
        // Inject the activity only once, on the first available context.
        if (!activity.injected) {
            // The flag is set before inject runs, so if injection throws, later callbacks do not
            // try it again.
            activity.injected = true;
            ((MainActivityInjector)activity.get()).inject((MainActivity)activity);
        }
    }
}
