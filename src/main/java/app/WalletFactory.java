/*
 * Creates a ConfirmExistingUserEmailViewModel for the confirm existing user email screen,
 * combining its arguments with backend, capture session, analytics, clock and coroutine services
 * from the app component.
 */
package app;

import confirmemail.ConfirmExistingUserEmailViewModel;

import io.bratavo.voi.backend.BackendApi;

import login.LoginDestination;

public final class WalletFactory implements ConfirmExistingUserEmailViewModel.ConfirmEmailViewModelFactory {

    public final ViewModelGraph.Impl component;

    public WalletFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final ConfirmExistingUserEmailViewModel create(LoginDestination.ConfirmExistingUserEmailScreen args) {
        AppComponent impl = this.component.appComponent;
        // Every provider's get runs on each create, and the backend client is cast to BackendApi
        // before it is passed.
        return new ConfirmExistingUserEmailViewModel(
            args,
            (BackendApi)impl.backendClient.get(),
            impl.ixsafenCaptureSession.get(),
            impl.analyticsEventDispatcher.get(),
            impl.clockSource.get(),
            impl.uiCoroutineContext.get());
    }
}
