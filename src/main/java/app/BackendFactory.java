/*
 * Implements the nested Factory of Hu.b_2. Each create call pairs the caller's
 * AvailablePaymentMethodContext with the backend client and geo data read from the application
 * component behind the SwitchingProvider.
 */
package app;

import app.payment.AvailablePaymentMethodContext;
import io.bratavo.voi.backend.BackendApi;

public final class BackendFactory implements Hu.b_2.Factory {

    public final ViewModelFactory.SwitchingProvider component;

    public BackendFactory(ViewModelFactory.SwitchingProvider switchingProvider) {
        this.component = switchingProvider;
    }

    @Override
    public Hu.b_2 create(AvailablePaymentMethodContext availablePaymentMethodContext) {
        // Both providers are read on every call; the cast throws ClassCastException if
        // backendClient yields anything other than a BackendApi.
        return new Hu.b_2(
                availablePaymentMethodContext,
                (BackendApi) this.component.applicationComponent.backendClient.get(),
                this.component.applicationComponent.geoData.get()
        );
    }
}
