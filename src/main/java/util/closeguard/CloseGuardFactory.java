/*
 * Creates a new platform CloseGuard for tracking resources that must be closed explicitly.
 */
package util.closeguard;

import android.util.CloseGuard;

public final class CloseGuardFactory {

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }
}
