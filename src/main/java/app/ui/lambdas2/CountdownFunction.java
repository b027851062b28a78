/*
 * Recomputes the countdown value held in a home screen state each time it is called with the state
 * and a Long. The value is worked out from the state's end time, the local clock and the server
 * time offset held by the view model. A countdown that is missing or has run out becomes null.
 */
package app.ui.lambdas2;

import app.ui.text.Clock;
import io.bratavo.voi.home.HomeViewModel2;

import kotlin.jvm.functions.Function2;

public final class CountdownFunction implements Function2 {
    public final Clock clock;
    public final HomeViewModel2 state;

    public CountdownFunction(Clock clock, HomeViewModel2 state) {
        this.clock = clock;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HomeViewModel2.HomeScreenState screenState = (HomeViewModel2.HomeScreenState) obj;
        Long l = (Long) obj2;
        // Unboxing here throws if the incoming Long is null, even though the value is replaced
        // below.
        l.longValue();
        Number number = screenState.endTime;
        if (number != null) {
            long untilEnd = number.longValue() - clock.currentTimeMillis();
            // With endTime 10000, a clock of 4000 and an offset of 500, untilEnd is 6000 and
            // remaining is 6500.
            long remaining = state.serverTime.offsetMillis() + untilEnd;
            l = remaining;
            // A countdown that has already run out is cleared
            if (remaining <= 0L) {
                l = null;
            }
        } else {
            // With no end time there is nothing to count down to.
            l = null;
        }
        // Only the countdown slot is applied, and the rest of the state is copied unchanged.
        return HomeViewModel2.HomeScreenState.copy$default(screenState, false, null, null, null, null, null, null, false, false, false, null, null, null, null, null, null, null, null, l, null, false, false, false, false, null, null, false, false, null, false, null, null, false, -524289, 15);
    }
}
