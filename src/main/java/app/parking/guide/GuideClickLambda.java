/*
 * Stores the arguments of a GuideScreen call, including a HowToParkViewModel and a one-argument
 * action callback, and replays that call when invoked with a Composer. Each invocation reuses the
 * same captured values.
 */
package app.parking.guide;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;

import io.bratavo.voi.parking.guide.ui.HowToParkViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import parking.ParkingMode;
import vehicles.VehicleType;

public final class GuideClickLambda implements Function2 {

    public final ParkingMode state;
    public final VehicleType stateHolder;
    public final boolean showTitle;
    public final boolean showDetails;
    /**
     * onAction is a Function1, so GuideScreen receives a callback that takes one argument.
     */
    public final Function1 onAction;
    public final HowToParkViewModel viewModel;

    public GuideClickLambda(
        ParkingMode state, VehicleType stateHolder, boolean showTitle,
        boolean showDetails, Function1 onAction, HowToParkViewModel viewModel, int changed) {
        this.state = state;
        this.stateHolder = stateHolder;
        this.showTitle = showTitle;
        this.showDetails = showDetails;
        this.onAction = onAction;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The flag word comes from ComposeUtils.interleaveBits of the constant 1, so it is
        // identical on every invocation.
        int changed$iv = ComposeUtils.interleaveBits(1);
        Function1 onAction = this.onAction;
        HowToParkViewModel viewModel = this.viewModel;
        // The arguments follow GuideScreen's positional order, with the Composer and flags last.
        // Casting the first invoke argument to Composer throws ClassCastException for any other
        // non-null object.
        GuideComposablesKt.GuideScreen(this.state,
            this.stateHolder,
            showTitle,
            showDetails,
            onAction,
            viewModel,
            (Composer)composer,
            changed$iv);
        // Unit.INSTANCE fills Function2's Object return slot.
        return Unit.INSTANCE;
    }
}
