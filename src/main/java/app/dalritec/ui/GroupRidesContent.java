/*
 * Holds the group rides view model and eight navigation and action callbacks so that, when invoked
 * with a Composer, it can call GroupRidesComposables.GroupRidesRoute again with exactly those
 * arguments. invoke casts its first argument to a Composer and requires the second to be an
 * Integer. It then forwards every stored field in constructor order, with the Composer and a fixed
 * flag value added at the end.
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

public final class GroupRidesContent implements Function2 {
    public final GroupRidesViewModel viewModel;
    public final Function0 onBack;
    public final Function1 onPassSelected;
    public final Function1 onStartRide;
    public final Function1 onRideDetails;
    public final Function0 onEndAll;
    public final Function0 onRetry;
    public final Function0 onSignIn;
    public final Function1 onTermsClick;

     /**
      * The trailing changedFlags parameter is not stored, so nothing the caller passes here
      * affects the flags handed on later.
      */
     public GroupRidesContent(GroupRidesViewModel viewModel, Function0 onBack, Function1 onPassSelected, Function1 onStartRide, Function1 onRideDetails, Function0 onEndAll, Function0 onRetry, Function0 onSignIn, Function1 onTermsClick, int changedFlags) {
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.onPassSelected = onPassSelected;
        this.onStartRide = onStartRide;
        this.onRideDetails = onRideDetails;
        this.onEndAll = onEndAll;
        this.onRetry = onRetry;
        this.onSignIn = onSignIn;
        this.onTermsClick = onTermsClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Function0 onSignIn;
        final Function1 onTermsClick;
        Composer composer = (Composer)p1;
        // A non-Integer second argument fails this cast with ClassCastException, and a null one
        // fails the next line with NullPointerException.
        p2 = (Integer)p2;
        ((Number)p2).intValue();
        // The flag value is always ComposeUtils.interleaveBits(1), whatever the constructor
        // received and whatever p2 holds.
        int changedFlagsPadded = ComposeUtils.interleaveBits(1);
        onSignIn = this.onSignIn;
        onTermsClick = this.onTermsClick;
        GroupRidesComposables.GroupRidesRoute(this.viewModel, this.onBack, this.onPassSelected, this.onStartRide, this.onRideDetails, this.onEndAll, this.onRetry, onSignIn, onTermsClick, (Composer)composer, changedFlagsPadded);
        return Unit.INSTANCE;
    }
}
