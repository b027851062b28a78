/*
 * Creates a DeviceSwitchConfirmationViewModel for the device switch confirmation screen from its
 * arguments and four app component services: settings, backend, clock and UI coroutine context.
 */
package app;

import deviceswitch.DeviceSwitchConfirmationViewModel;

import io.bratavo.voi.backend.BackendApi;

import login.LoginDestination;

public final class RouteFactory implements DeviceSwitchConfirmationViewModel.Factory {

    public final ViewModelGraph.Impl component;

    public RouteFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final DeviceSwitchConfirmationViewModel create(LoginDestination.DeviceSwitchConfirmationScreen args) {
        AppComponent impl = this.component.appComponent;
        // The backend client result is cast to BackendApi, which throws ClassCastException if its
        // provider yields another type.
        return new DeviceSwitchConfirmationViewModel(
            args,
            impl.userSettings.get(),
            (BackendApi)impl.backendClient.get(),
            impl.clockSource.get(),
            impl.uiCoroutineContext.get());
    }
}
