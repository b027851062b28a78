/*
 * Creates EmailInputViewModel instances for the email input screen. Most dependencies come from
 * the app component's providers, and the last comes from the graph wrapper's holder.
 */
package app;

import feature.login.emailinput.EmailInputViewModel;

import io.bratavo.voi.backend.BackendApi;

import login.LoginDestination;

public final class ReceiptFactory implements EmailInputViewModel.EmailInputViewModelFactory {

    public final ViewModelGraph.Impl component;

    public ReceiptFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final EmailInputViewModel create(LoginDestination.EmailInputScreen args) {
        // The wrapper is kept because the last argument reads its holder value directly. That
        // value reflects the field at call time rather than coming through a provider.
        ViewModelGraph.Impl wrapper = this.component;
        AppComponent impl = wrapper.appComponent;
        return new EmailInputViewModel(
            args,
            impl.userSettings.get(),
            (BackendApi)impl.backendClient.get(),
            impl.analyticsEventDispatcher.get(),
            impl.clockSource.get(),
            impl.sessionManager.get(),
            impl.uiCoroutineContext.get(),
            wrapper.holder.value);
    }
}
