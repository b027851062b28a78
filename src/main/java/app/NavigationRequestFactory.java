/*
 * Implements the nested Factory of wt.h_2. It takes a LoginWithPhoneNumberScreen at call time and
 * adds six values read from the application component behind the SwitchingProvider.
 */
package app;

import io.bratavo.voi.backend.BackendApi;
import login.LoginScreens;

public final class NavigationRequestFactory implements wt.h_2.Factory {

    public final ViewModelFactory.SwitchingProvider component;

    public NavigationRequestFactory(ViewModelFactory.SwitchingProvider switchingProvider) {
        this.component = switchingProvider;
    }

    @Override
    public wt.h_2 create(LoginScreens.LoginWithPhoneNumberScreen loginWithPhoneNumberScreen) {
        // Argument order matters: the screen comes first, then the map layers store, the backend
        // client cast to BackendApi, the clock, the analytics dispatcher, the UI coroutine context
        // and the resource provider. Every provider is read again on each create call.
        return new wt.h_2(
                loginWithPhoneNumberScreen,
                this.component.applicationComponent.mapLayersStore.get(),
                (BackendApi) this.component.applicationComponent.backendClient.get(),
                this.component.applicationComponent.clockSource.get(),
                this.component.applicationComponent.analyticsEventDispatcher.get(),
                this.component.applicationComponent.uiCoroutineContext.get(),
                this.component.applicationComponent.resourceProvider.get()
        );
    }
}
