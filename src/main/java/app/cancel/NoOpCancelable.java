/*
 * A Cancelable whose cancel() does nothing, for callers that need a handle but have nothing to
 * stop.
 */
package app.cancel;

import com.mapbox.common.Cancelable;

public final class NoOpCancelable implements Cancelable {
    @Override // com.mapbox.common.Cancelable
    public final void cancel() {
    }
}
