/*
 * A Cancelable whose cancel call has no effect and keeps no state.
 */
package app.cancel2;

import com.mapbox.common.Cancelable;

public final class EmptyCancelable implements Cancelable {

    @Override
    public final void cancel() {

    }
}
