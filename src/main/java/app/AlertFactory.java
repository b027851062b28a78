/*
 * Creates a LinkEmailViewModel for the link-email login screen by combining the screen arguments
 * with services taken from the app component that the graph wrapper holds.
 */
package app;

import app.linkemail.LinkEmailViewModel;

import io.bratavo.voi.backend.BackendApi;

import login.LoginDestination;

public final class AlertFactory implements LinkEmailViewModel.Factory {

    public final ViewModelGraph.Impl component;

    public AlertFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final LinkEmailViewModel create(LoginDestination.LinkEmailScreen args) {
        AppComponent impl = this.component.appComponent;
        // Arguments follow the constructor's positional order. The backend client cast throws
        // ClassCastException if its provider yields something other than a BackendApi.
        return new LinkEmailViewModel(
            impl.uiCoroutineContext.get(),
            args,
            (BackendApi)impl.backendClient.get(),
            impl.ixsafenCaptureSession.get(),
            impl.userSettings.get(),
            impl.eventLogger.get(),
            impl.analyticsEventDispatcher.get());
    }
}
