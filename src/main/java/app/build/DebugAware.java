package app.build;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon;

/** Receives the application context; the companion reads the host application's flags. */
public interface DebugAware {
    /**
     * Shared single instance. Its methods are static, so it holds no state.
     */
    DebugHelper Companion = DebugHelper.instance;

    void initialize(Context context);

    public static final class DebugHelper {
        public static final DebugHelper instance = new DebugHelper();

        // Reads the application flags without acting on them.
        public static void logDebugFlags() {
            Context appContext = KlarnaMobileSDKCommon.Companion.getApplication();
            if (appContext != null) {
                ApplicationInfo appInfo = appContext.getApplicationInfo();
                int flags = appInfo.flags;
            }
        }

        // True when the host application is debuggable.
        public static boolean isDebuggable(){
            // Starts false, so a missing application context reads as not debuggable.
            boolean debuggable = false;
            Context appContext = KlarnaMobileSDKCommon.Companion.getApplication();
            if (appContext != null) {
                ApplicationInfo appInfo = appContext.getApplicationInfo();
                // Only the FLAG_DEBUGGABLE bit is tested. Other flag bits have no effect.
                debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
            return debuggable;
        }
    }
}
