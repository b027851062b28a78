/*
 * Action that resets the captured RidesViewModel and, when the flag is set, also refreshes its
 * refreshScope.
 */
package app.rides.ui;

import io.bratavo.voi.ride.rides2.RidesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RidesRefreshAction implements Function0 {
    public final RidesViewModel viewModel;
    public final boolean refreshScope;

    public RidesRefreshAction(RidesViewModel ridesViewModel, boolean refreshScope) {
        this.viewModel = ridesViewModel;
        this.refreshScope = refreshScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        RidesViewModel ridesViewModel = this.viewModel;
        // Reset always runs first, so a requested refresh only begins after the view model has
        // been reset.
        ridesViewModel.reset();
        if (this.refreshScope) {
            ridesViewModel.refreshScope.refresh();
        }
        return Unit.INSTANCE;
    }
}
