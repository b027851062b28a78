/*
 * Holds the parking mode, vehicle type, two display booleans, an action callback and a
 * HowToParkViewModel, then renders GuideScreen with them whenever it is invoked as a two-argument
 * Kotlin function.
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

public final class GuideContentLambda implements Function2 {

    public final ParkingMode state;
    public final VehicleType stateHolder;
    public final boolean showTitle;
    public final boolean showDetails;
    public final Function1 onAction;
    public final HowToParkViewModel viewModel;

    /**
     * Values are stored as given with no null or range checks; whatever arrives here reaches
     * GuideScreen unchanged.
     */
    public GuideContentLambda(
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
        // Flags are computed from the constant 1 through ComposeUtils, not from the stored fields,
        // so they never vary between calls.
        int changed$iv = ComposeUtils.interleaveBits(1);
        HowToParkViewModel viewModel = this.viewModel;
        // The argument order is the same as in the click lambda's GuideScreen call. The Composer
        // cast throws ClassCastException if invoke receives another kind of object.
        GuideComposablesKt.GuideScreen(this.state,
            this.stateHolder,
            this.showTitle,
            showDetails,
            onAction,
            viewModel,
            (Composer)composer,
            changed$iv);
        return Unit.INSTANCE;
    }
}
