/*
 * Defers a call to RidesScreenKt.RideActions for an active ride. The constructor stores a
 * modifier, an ActiveRideState, a click callback, two flags and seven more Function0 callbacks.
 * invoke passes all of them in that order, then the Composer and interleaveBits(1), and returns
 * Unit. No callback is run here; each is only handed on.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The seven numbered callbacks share the Function0 type, so the compiler cannot catch a swapped
 * position. Keep their order identical to the RideActions parameter list.
 */
public final class RideActionContent implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final io.bratavo.voi.ride.rides2.RideSheetState.ActiveRideState rideInfo;
    public final Function0 onClick;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final Function0 onFourthAction;
    public final Function0 onFifthAction;
    public final Function0 onSixthAction;
    public final Function0 onSeventhAction;

    
    public RideActionContent(androidx.compose.ui.Modifier modifier, io.bratavo.voi.ride.rides2.RideSheetState.ActiveRideState rideInfo, Function0 onClick, boolean isEnabled, boolean isVisible, Function0 onFirstAction, Function0 onSecondAction, Function0 onThirdAction, Function0 onFourthAction, Function0 onFifthAction, Function0 onSixthAction, Function0 onSeventhAction, int i) {
        this.modifier = modifier;
        this.rideInfo = rideInfo;
        this.onClick = onClick;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
        this.onFifthAction = onFifthAction;
        this.onSixthAction = onSixthAction;
        this.onSeventhAction = onSeventhAction;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            
            // Uses a fixed value rather than bits captured at construction, unlike the wrappers in
            // this package that store changed bits.
            int changed2 = ComposeUtils.interleaveBits(1);
            RidesScreenKt.RideActions(modifier, rideInfo, this.onClick, this.isEnabled, this.isVisible, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onFourthAction, this.onFifthAction, this.onSixthAction, this.onSeventhAction, realComposer, changed2);
            return Unit.INSTANCE;
        }
    }
