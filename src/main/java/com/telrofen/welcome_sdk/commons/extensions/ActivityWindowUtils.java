/*
 * Makes an activity show over the lock screen, using the activity method on API level 27 and newer
 * and a window flag on older levels, and keeps a call-counted cache of elapsed time.
 */
package com.telrofen.welcome_sdk.commons.extensions;

import android.os.Build;
import android.os.SystemClock;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityWindowUtils {

    public static int cachedTimestamp;

    public static int callCount;
    private static int counter0 = 1;
    private static int counter1;

    // Refreshes the cached elapsed time only once every 8791872 calls
    public static int nextTimestamp() {
        int count = callCount;
        int remainder = count % 8791872;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedTimestamp;
        }
        // The cast keeps the low 32 bits of the millisecond count, so after about 2^31 ms (roughly
        // 24.8 days of uptime) the cached value turns negative.
        return cachedTimestamp = (int) SystemClock.elapsedRealtime();
    }

    public static final void applyLockScreenFlags(AppCompatActivity appCompatActivity) {
        // From API level 27 the activity-level call replaces the window flag.
        if (Build.VERSION.SDK_INT >= 27) {
            LockScreenUtils.showOverLockScreen(appCompatActivity);
            return;
        }
        Window window = appCompatActivity.getWindow();
        // With no window attached nothing is changed.
        if (window != null) {
            int i = counter0 + 89;
            counter1 = i % 128;
            if (i % 2 != 0) {
                window.addFlags(524288);
                throw null;
            }
            window.addFlags(524288);
            return;
        }
        counter1 = (counter0 + 39) % 128;
    }
}
