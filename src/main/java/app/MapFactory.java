/*
 * Creates EmailTokenValidationViewModel instances for the email token validation screen, drawing
 * settings, preferences, backend, clock and analytics services from the app component held by the
 * graph wrapper.
 */
package app;

import app.login.emailtokenvalidation.EmailTokenValidationViewModel;

import io.bratavo.voi.backend.BackendApi;

import login.LoginDestination;

public final class MapFactory implements EmailTokenValidationViewModel.ViewModelFactory {

    public final ViewModelGraph.Impl component;

    public MapFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final EmailTokenValidationViewModel create(LoginDestination.EmailTokenValidationScreen args) {
        AppComponent impl = this.component.appComponent;
        // Screen arguments come first here, not second as in the link-email factory. The backend
        // client cast throws ClassCastException if its provider yields another type.
        return new EmailTokenValidationViewModel(
            args,
            impl.uiCoroutineContext.get(),
            impl.ixsafenCaptureSession.get(),
            impl.userSettings.get(),
            impl.userPreferences.get(),
            (BackendApi)impl.backendClient.get(),
            impl.clockSource.get(),
            impl.analyticsEventDispatcher.get());
    }
}
