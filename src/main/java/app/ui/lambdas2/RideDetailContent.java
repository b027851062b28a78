/*
 * Captures the full argument list of RidesScreenKt.RidesSheet so it can be invoked later with only
 * a Composer. The constructor stores the sheet state, a modifier, a flag, onClick and fifteen
 * numbered callbacks of mixed Function0 and Function1 types, the precheck extras and actions, an
 * EventTracker, a RideDialog and three int masks. invoke converts the masks with
 * ComposeUtils.interleaveBits and appends them after the Composer, so RidesSheet receives three
 * changed values.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;

import analytics.EventTracker;
import app.compose.util.ComposeUtils;
import app.rides.ui.PrecheckActions;
import app.rides.ui.PrecheckExtras;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The field order mirrors RidesSheet. Function0 and Function1 fields alternate irregularly, so the
 * compiler catches a reordering only where the two types differ.
 */
public final class RideDetailContent implements Function2 {
    public final io.bratavo.voi.ride.rides2.RideSheetState rideData;
    public final androidx.compose.ui.Modifier modifier;
    public final Function0 onClick;
    public final boolean isEnabled;
    public final Function0 onFirstAction;
    public final Function1 onSecondAction;
    public final Function1 onThirdAction;
    public final Function0 onFourthAction;
    public final Function0 onFifthAction;
    public final Function1 onSixthAction;
    public final Function1 onSeventhAction;
    public final Function0 onEighthAction;
    public final Function1 onNinthAction;
    public final Function0 onTenthAction;
    public final Function1 onEleventhAction;
    public final Function1 onTwelfthAction;
    public final Function0 onThirteenthAction;
    public final Function0 onFourteenthAction;
    public final Function1 onFifteenthAction;
    public final PrecheckExtras sheetState;
    public final PrecheckActions sheetValue;
    /**
     * Holds an EventTracker, forwarded to RidesSheet right after sheetValue.
     */
    public final EventTracker vehicleType;
    public final io.bratavo.voi.ride.rides2.RideDialog rideOptions;
    /**
     * The first mask. invoke ORs in 1 before conversion: for example, 8 becomes 9 and 9 stays 9.
     */
    public final int changedBits;
    /**
     * The second and third masks are converted without change, so their low bit stays as the
     * caller set it.
     */
    public final int changedBits2;
    public final int changedBits3;

    
    public RideDetailContent(io.bratavo.voi.ride.rides2.RideSheetState rideData, androidx.compose.ui.Modifier modifier, Function0 onClick, boolean isEnabled, Function0 onFirstAction, Function1 onSecondAction, Function1 onThirdAction, Function0 onFourthAction, Function0 onFifthAction, Function1 onSixthAction, Function1 onSeventhAction, Function0 onEighthAction, Function1 onNinthAction, Function0 onTenthAction, Function1 onEleventhAction, Function1 onTwelfthAction, Function0 onThirteenthAction, Function0 onFourteenthAction, Function1 onFifteenthAction, PrecheckExtras sheetState, PrecheckActions sheetValue, EventTracker vehicleType, io.bratavo.voi.ride.rides2.RideDialog rideOptions, int i, int i2, int i3) {
        this.rideData = rideData;
        this.modifier = modifier;
        this.onClick = onClick;
        this.isEnabled = isEnabled;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdAction = onThirdAction;
        this.onFourthAction = onFourthAction;
        this.onFifthAction = onFifthAction;
        this.onSixthAction = onSixthAction;
        this.onSeventhAction = onSeventhAction;
        this.onEighthAction = onEighthAction;
        this.onNinthAction = onNinthAction;
        this.onTenthAction = onTenthAction;
        this.onEleventhAction = onEleventhAction;
        this.onTwelfthAction = onTwelfthAction;
        this.onThirteenthAction = onThirteenthAction;
        this.onFourteenthAction = onFourteenthAction;
        this.onFifteenthAction = onFifteenthAction;
        this.sheetState = sheetState;
        this.sheetValue = sheetValue;
        this.vehicleType = vehicleType;
        this.rideOptions = rideOptions;
        // The unnamed int parameters map to the masks by position: i to changedBits, i2 to
        // changedBits2 and i3 to changedBits3.
        this.changedBits = i;
        this.changedBits2 = i2;
        this.changedBits3 = i3;
    }

        @Override
        public final Object invoke(Object composer, Object changed) {
            final Composer realComposer = (Composer) composer;
            ((Number) changed).intValue();

            // Each mask is converted on its own. Their order after the Composer must stay
            // changed1, changed2, changed3 to match RidesSheet's final parameters.
            int changed1 = ComposeUtils.interleaveBits(this.changedBits | 1);
            int changed2 = ComposeUtils.interleaveBits(this.changedBits2);
            int changed3 = ComposeUtils.interleaveBits(this.changedBits3);
            RidesScreenKt.RidesSheet(this.rideData, this.modifier, this.onClick, this.isEnabled, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onFourthAction, this.onFifthAction, this.onSixthAction, this.onSeventhAction, this.onEighthAction, this.onNinthAction, this.onTenthAction, this.onEleventhAction, this.onTwelfthAction, this.onThirteenthAction, this.onFourteenthAction, this.onFifteenthAction, this.sheetState, this.sheetValue, this.vehicleType, this.rideOptions, realComposer, changed1, changed2, changed3);
            return Unit.INSTANCE;
        }
    }
