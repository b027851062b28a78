/*
 * Each create call pairs the link-account screen arguments with backend, settings, session and
 * analytics services from the app component to build a LinkAccountViewModel.
 */
package app;

import app.login.linkaccount.LinkAccountViewModel;

import io.bratavo.voi.backend.BackendApi;

import login.LoginDestination;

public final class HistoryFactory implements LinkAccountViewModel.Factory {

    public final ViewModelGraph.Impl component;

    public HistoryFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final LinkAccountViewModel create(LoginDestination.LinkAccountScreen args) {
        AppComponent impl = this.component.appComponent;
        // The screen arguments go second, after the UI coroutine context. The backend client is
        // cast to BackendApi before it is passed.
        return new LinkAccountViewModel(
            impl.uiCoroutineContext.get(),
            args,
            (BackendApi)impl.backendClient.get(),
            impl.userSettings.get(),
            impl.ixsafenCaptureSession.get(),
            impl.sessionManager.get(),
            impl.analyticsEventDispatcher.get());
    }
}
