/*
 * Holds a GroupRidesViewModel.State2, a loading flag and ten click or selection callbacks, and
 * passes them to GroupRidesComposables.GroupRidesContent each time it is invoked with a Composer.
 * The fields are declared in a different order from the constructor, but invoke passes them in the
 * constructor's order: state, then isLoading, then the callbacks from onDalriTecClick through
 * onDismissDialog. The Composer and a fixed flag value are appended last.
 */
package app.dalritec.ui;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.ride.group.GroupRidesComposables;
import io.bratavo.voi.ride.group.GroupRidesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GroupRidesListContent implements Function2 {
    public final boolean isLoading;
    public final Function0 onDalriTecClick;
    public final Function0 onEndAllClick;
    public final Function0 onStartRide;
    public final Function1 onPassSelected;
    public final Function1 onRideDetails;
    public final Function0 onAccept;
    public final Function0 onDecline;
    public final Function0 onTermsClick;
    public final Function0 onJoinClick;
    public final Function0 onDismissDialog;
    /**
     * Kept as given; the constructor makes no copy and does no null check, so the same reference
     * is handed on at every invocation.
     */
    public final GroupRidesViewModel.State2 state;

     /**
      * The final fl argument is not kept; the outgoing flags do not depend on it.
      */
     public GroupRidesListContent(GroupRidesViewModel.State2 state, boolean isLoading, Function0 onDalriTecClick, Function0 onEndAllClick, Function0 onStartRide, Function1 onPassSelected, Function1 onRideDetails, Function0 onAccept, Function0 onDecline, Function0 onTermsClick, Function0 onJoinClick, Function0 onDismissDialog, int fl) {
        this.state = state;
        this.isLoading = isLoading;
        this.onDalriTecClick = onDalriTecClick;
        this.onEndAllClick = onEndAllClick;
        this.onStartRide = onStartRide;
        this.onPassSelected = onPassSelected;
        this.onRideDetails = onRideDetails;
        this.onAccept = onAccept;
        this.onDecline = onDecline;
        this.onTermsClick = onTermsClick;
        this.onJoinClick = onJoinClick;
        this.onDismissDialog = onDismissDialog;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Function0 onJoinClick;
        final Function0 onDismissDialog;
        Composer composer = (Composer)p1;
        // The second argument must be an Integer or the cast throws; its value is unboxed but does
        // not feed the call below.
        p2 = (Integer)p2;
        ((Number)p2).intValue();
        // Always interleaveBits(1), so every invocation sends the same flag value.
        int changedFlagsPadded = ComposeUtils.interleaveBits(1);
        onJoinClick = this.onJoinClick;
        onDismissDialog = this.onDismissDialog;
        GroupRidesComposables.GroupRidesContent(this.state, this.isLoading, this.onDalriTecClick, this.onEndAllClick, this.onStartRide, this.onPassSelected, this.onRideDetails, this.onAccept, this.onDecline, this.onTermsClick, onJoinClick, onDismissDialog, (Composer)composer, changedFlagsPadded);
        return Unit.INSTANCE;
    }
}
