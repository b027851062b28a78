/*
 * Creates an AddAdyenViewModel for a given payment Outcome, filling the vehicle, resource,
 * analytics, logging, geo, Bluetooth and coroutine slots from the app component.
 */
package app;

import app.render.AddAdyenViewModel;

import payment.Outcome;

public final class RideFactory implements AddAdyenViewModel.Factory {

    public final ViewModelGraph.Impl component;

    public RideFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final AddAdyenViewModel create(Outcome paymentType) {
        AppComponent impl = this.component.appComponent;
        // Providers are queried on every create, and the Outcome is passed straight through as the
        // first argument.
        return new AddAdyenViewModel(
            paymentType,
            impl.vehicleCache.get(),
            impl.resourceProvider.get(),
            impl.analyticsEventDispatcher.get(),
            impl.eventLogger.get(),
            impl.geoData.get(),
            impl.bluetoothAdapterProvider.get(),
            impl.uiCoroutineContext.get());
    }
}
