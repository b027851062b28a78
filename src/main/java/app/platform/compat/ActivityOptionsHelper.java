/*
 * Sets the pending-intent background activity start mode to allowed on the given options and
 * returns the result; placeholder does nothing.
 */
package app.platform.compat;

import android.app.ActivityOptions;

public final class ActivityOptionsHelper {
    
    public static ActivityOptions withBackgroundActivityStartMode(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(
                ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static void placeholder() {}
}
