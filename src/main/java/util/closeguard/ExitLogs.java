/*
 * Small helpers for an ApplicationExitInfo and for opening a CloseGuard.
 */
package util.closeguard;

import android.app.ApplicationExitInfo;
import android.util.CloseGuard;

public final class ExitLogs {

    public static void logExitInfo(ApplicationExitInfo exitInfo) {
        exitInfo.toString();
    }

    public static void openCloseGuard(CloseGuard guard) {
        // The string passed is the close call that CloseGuard names when it reports a guard left
        // open.
        guard.open("response.body().close()");
    }
}
