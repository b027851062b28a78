/*
 * Creates OtpVerificationViewModel instances for the OTP verification screen from the screen
 * arguments, from app component services and from one value stored directly on the graph wrapper.
 */
package app;

import app.login.otp.OtpVerificationViewModel;

import io.bratavo.voi.backend.BackendApi;

import login.LoginDestination;

public final class ProfileFactory implements OtpVerificationViewModel.Factory {

    public final ViewModelGraph.Impl component;

    public ProfileFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final OtpVerificationViewModel create(LoginDestination.VerifyOtpScreen args) {
        ViewModelGraph.Impl wrapper = this.component;
        AppComponent impl = wrapper.appComponent;
        // The third argument is read from the wrapper's holder field, not from an AppComponent
        // provider, so it is whatever that field holds when create runs.
        return new OtpVerificationViewModel(
            args,
            impl.uiCoroutineContext.get(),
            wrapper.holder.value,
            (BackendApi)impl.backendClient.get(),
            impl.analyticsEventDispatcher.get(),
            impl.clockSource.get(),
            impl.userSettings.get(),
            impl.resourceProvider.get());
    }
}
