/*
 * Context-available listener that performs one-time injection for Hilt_TestingActivity. On the
 * first onContextAvailable call, it sets the activity's injected flag and then casts the
 * activity's component and the activity itself.
 */
package app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import io.bratavo.voi.Hilt_TestingActivity;
import io.bratavo.voi.TestingActivity;

public final class TestingActivityInjector implements OnContextAvailableListener {

    public final Hilt_TestingActivity activity;

    public TestingActivityInjector(Hilt_TestingActivity hilt_TestingActivity) {
        this.activity = hilt_TestingActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        Hilt_TestingActivity hilt_TestingActivity = this.activity;
        // The flag is set before the casts, so a later callback does nothing even if a cast threw
        // the first time.
        if (!hilt_TestingActivity.injected) {
            hilt_TestingActivity.injected = true;
            // the injector declares no members, so only the component and activity types are checked
            ActivityInjectorScope injector = (ActivityInjectorScope) hilt_TestingActivity.get();
            TestingActivity testingActivity = (TestingActivity) hilt_TestingActivity;
        }
    }
}
