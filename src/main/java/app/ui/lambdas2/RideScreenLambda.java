/*
 * Bundles every argument of RidesScreenKt.BottomSheet so the sheet can be drawn later from a
 * Composer. It holds an active-ride state, a Modifier.Companion, an enabled flag, sixteen
 * callbacks, PrecheckExtras, PrecheckActions and an EventTracker. invoke forwards them in
 * declaration order and appends the Composer and a changed value, so the field order, the
 * constructor order and BottomSheet's argument order must stay aligned. The fields are final and
 * are only read in invoke, so repeated invocations draw with the same captured values.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import analytics.EventTracker;
import app.compose.util.ComposeUtils;
import app.rides.ui.PrecheckActions;
import app.rides.ui.PrecheckExtras;
import io.bratavo.voi.ride.rides2.RideSheetState;

public final class RideScreenLambda implements Function2 {
    public final RideSheetState.ActiveRideState state;
    public final Function0 onBack;
    public final Modifier.Companion modifier;
    public final Function0 onRefresh;
    public final boolean enabled;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function1 onOpen;
    public final Function1 onClose;
    public final Function0 onPick;
    public final Function1 onDrop;
    public final Function0 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final Function0 onFourth;
    public final Function0 onFifth;
    public final Function1 onSixth;
    /**
     * sheetState holds the PrecheckExtras, listState the PrecheckActions and pricing the
     * EventTracker; they are the last three captured values passed to BottomSheet.
     */
    public final PrecheckExtras sheetState;
    public final PrecheckActions listState;
    public final EventTracker pricing;

    /**
     * Each argument lands in the field at the same position: one goes to onRefresh, processed to
     * enabled and function5 to onSixth. Swapping two callbacks of the same type here still
     * compiles, but it sends each one to the other's slot in BottomSheet.
     */
    public RideScreenLambda(final RideSheetState.ActiveRideState state, final Function0 back, final Modifier.Companion modifier,
                            final Function0 one, final boolean processed, final Function1 subscriptionLogo,
                            final Function1 predicate, final Function0 marketOverrideOptional, final Function0 function,
                            final Function1 eventTrackerHost, final Function1 protocolName, final Function0 function2,
                            final Function1 handler, final Function0 function3, final Function1 block, final Function1 function4,
                            final Function0 onActivate, final Function0 marketEnabled, final Function1 function5,
                            final PrecheckExtras sheetState, final PrecheckActions listState, final EventTracker pricing, final int index) {
        this.state = state;
        this.onBack = back;
        this.modifier = modifier;
        this.onRefresh = one;
        this.enabled = processed;
        this.onSelect = subscriptionLogo;
        this.onChange = predicate;
        this.onStart = marketOverrideOptional;
        this.onStop = function;
        this.onOpen = eventTrackerHost;
        this.onClose = protocolName;
        this.onPick = function2;
        this.onDrop = handler;
        this.onFirst = function3;
        this.onSecond = block;
        this.onThird = function4;
        this.onFourth = onActivate;
        this.onFifth = marketEnabled;
        this.onSixth = function5;
        this.sheetState = sheetState;
        this.listState = listState;
        this.pricing = pricing;
    }

    @Override
    public final Object invoke(final Object firstDataItem, final Object secondDataItem) {
        final Composer composer = (Composer) firstDataItem;
        ((Integer) secondDataItem).intValue();
        // changed is fixed at interleaveBits(1) on every call.
        final int changed = ComposeUtils.interleaveBits(1);
        final RideSheetState.ActiveRideState activeRideState = this.state;
        final PrecheckActions precheckActions = this.listState;
        final EventTracker trackerState = this.pricing;
        // The Composer and changed follow all twenty-two captured values.
        RidesScreenKt.BottomSheet(activeRideState, onBack, modifier, onRefresh, enabled, onSelect, onChange, onStart,
                onStop, onOpen, onClose, onPick, onDrop,
                onFirst, onSecond, onThird, onFourth, onFifth, onSixth,
                sheetState, precheckActions, trackerState, composer, changed);
        return Unit.INSTANCE;
    }
}
