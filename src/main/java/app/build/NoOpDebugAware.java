/*
 * Implements DebugAware with an initialize that ignores the context and keeps no state.
 */
package app.build;

import android.content.Context;

public final class NoOpDebugAware implements DebugAware {
    @Override public void initialize(Context context) {}
}
