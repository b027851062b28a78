/*
 * Creates an EditPaymentsViewModel by forwarding the caller's pay-as-you-go flag and filling the
 * remaining constructor slots from the app component's providers.
 */
package app;

import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel;

public final class EditPaymentsFactory implements EditPaymentsViewModel.Factory {

    public final ViewModelGraph.Impl component;

    public EditPaymentsFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final EditPaymentsViewModel create(boolean isPayAsYouGoEnabled) {
        AppComponent impl = this.component.appComponent;
        // Each provider's get is called again on every create, so the view model receives whatever
        // those providers return at that moment.
        return new EditPaymentsViewModel(
            isPayAsYouGoEnabled,
            impl.vehicleCache.get(),
            impl.resourceProvider.get(),
            impl.ixsafenCaptureSession.get(),
            impl.bluetoothSettings.get(),
            impl.clockSource.get(),
            impl.uiCoroutineContext.get(),
            impl.analyticsEventDispatcher.get());
    }
}
