/*
 * Cancelable whose cancel only reads a static companion field, so cancelling has no further
 * effect.
 */
package app.map.animation;

import com.mapbox.common.Cancelable;

public final class NoOpCancelable implements Cancelable {
    @Override // com.mapbox.common.Cancelable
    public final void cancel() {
        BrazeBannerSuspendLambda.ResultHandler resultHandler = BrazeBannerSuspendLambda.Companion;
    }
}
