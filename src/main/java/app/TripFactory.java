/*
 * Creates a SolvaRenPaygMethodViewModel from a vehicle type and a latitude and longitude passed as
 * strings, adding only the backend client and the UI coroutine context from the app component.
 */
package app;

import app.compose3.SolvaRenPaygMethodViewModel;

import io.bratavo.voi.backend.BackendApi;

public final class TripFactory implements SolvaRenPaygMethodViewModel.ViewModelFactory {

    public final ViewModelGraph.Impl component;

    public TripFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final SolvaRenPaygMethodViewModel create(String vehicleType, String latitude, String longitude) {
        AppComponent impl = this.component.appComponent;
        // Coordinates are forwarded exactly as given; this factory does no parsing or range check
        // on them.
        return new SolvaRenPaygMethodViewModel(
            vehicleType,
            latitude,
            longitude,
            (BackendApi)impl.backendClient.get(),
            impl.uiCoroutineContext.get());
    }
}
