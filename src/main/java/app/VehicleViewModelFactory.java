/*
 * Implements the nested Factory of Vv.d_2, combining an ApiSession and two strings from the caller
 * with four values from the application component.
 */
package app;

import app.payment.ApiSession;
import io.bratavo.voi.backend.BackendApi;

public final class VehicleViewModelFactory implements Vv.d_2.Factory {

    public final ViewModelFactory.SwitchingProvider component;

    public VehicleViewModelFactory(ViewModelFactory.SwitchingProvider switchingProvider) {
        this.component = switchingProvider;
    }

    @Override
    public Vv.d_2 create(ApiSession apiSession, String str, String str2) {
        // The two strings go first and the ApiSession third, which is not the order create
        // receives them. Swapping str and str2 would still compile but would send each to the
        // other's parameter.
        return new Vv.d_2(
                str,
                str2,
                apiSession,
                (BackendApi) this.component.applicationComponent.backendClient.get(),
                this.component.applicationComponent.contactsStore.get(),
                this.component.applicationComponent.uiCoroutineContext.get(),
                this.component.applicationComponent.analyticsEventDispatcher.get()
        );
    }
}
