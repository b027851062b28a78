/*
 * Captures every argument of a HomeScreen call, including the two changed-flag integers, so that
 * HomeScreen can be run again later with only a Composer. On each invoke the captured values are
 * passed to HomeScreenKt.HomeScreen in constructor order, followed by the Composer and the two
 * converted flag values. The Integer argument is unboxed and then ignored.
 */
package app.ui.lambdas2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import analytics.EventTracker;
import app.compose.util.ComposeUtils;
import io.bratavo.voi.home.HomeScreenKt;
import io.bratavo.voi.home.HomeViewModel3;
import io.bratavo.voi.ride.rides2.RidesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Fields are final and set once, so every invoke replays the exact same arguments.
 */
public final class HomeContentWrapper implements Function2 {
    public final Modifier.a_2 modifier;
    public final HomeViewModel3 homeViewModel;
    public final boolean enabled;
    public final Function1 onStateChanged;
    public final RidesViewModel ridesViewModel;
    public final Flow events;
    public final Function1 onAction;
    public final Function0 onBack;
    public final Function0 onDismiss;
    public final Function1 onEvent;
    public final EventTracker eventTracker;
    public final Function1 onIntent;
    /**
     * First changed-flag word; its low bit is forced on before conversion in invoke.
     */
    public final int changed;
    /**
     * Second changed-flag word; it is converted as given, without changing any bits.
     */
    public final int changed1;

    public HomeContentWrapper(Modifier.a_2 modifier, HomeViewModel3 homeViewModel3, boolean z, Function1 function1, RidesViewModel ridesViewModel, Flow flow, Function1 function12, Function0 function0, Function0 function02, Function1 function13, EventTracker eventTracker, Function1 function14, int i, int i2) {
        this.modifier = modifier;
        this.homeViewModel = homeViewModel3;
        this.enabled = z;
        this.onStateChanged = function1;
        this.ridesViewModel = ridesViewModel;
        this.events = flow;
        this.onAction = function12;
        this.onBack = function0;
        this.onDismiss = function02;
        this.onEvent = function13;
        this.eventTracker = eventTracker;
        this.onIntent = function14;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Forcing bit 1 makes the first flag word differ from the stored one even when changed is
        // 0.
        int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
        int interleaveBits2 = ComposeUtils.interleaveBits(this.changed1);
        EventTracker eventTracker = this.eventTracker;
        Function1 function1 = this.onIntent;
        // The argument order must match HomeScreen's parameter list exactly, because most of the
        // values are typed loosely as Function0 or Function1 and a swap would still compile.
        HomeScreenKt.HomeScreen(this.modifier, this.homeViewModel, this.enabled, this.onStateChanged, this.ridesViewModel, this.events, this.onAction, this.onBack, this.onDismiss, this.onEvent, eventTracker, function1, (Composer) obj, interleaveBits, interleaveBits2);
        return Unit.INSTANCE;
    }
}
