/*
 * Creates a SolvaRenDetailLayoutViewModel from three caller-supplied string identifiers and an
 * EntryPoint, plus ten services from the app component. The backend client and the feature
 * registry are both cast to concrete types, so a provider yielding another type makes create throw
 * ClassCastException.
 */
package app;

import app.feature.config.FeatureRegistry;
import app.subscription.EntryPoint;
import app.subscription.detail.SolvaRenDetailLayoutViewModel;

import io.bratavo.voi.backend.BackendApi;

public final class SessionFactory implements SolvaRenDetailLayoutViewModel.Factory {

    public final ViewModelGraph.Impl component;

    public SessionFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final SolvaRenDetailLayoutViewModel create(String zoneId, String transactionId, String id, EntryPoint entryPoint) {
        AppComponent impl = this.component.appComponent;
        return new SolvaRenDetailLayoutViewModel(
            zoneId,
            transactionId,
            id,
            entryPoint,
            (BackendApi)impl.backendClient.get(),
            impl.vehicleCache.get(),
            impl.pendingPaymentsStore.get(),
            impl.vehicleRepository.get(),
            impl.scooterLocator.get(),
            impl.contactsStore.get(),
            impl.uiCoroutineContext.get(),
            impl.analyticsEventDispatcher.get(),
            impl.geoData.get(),
            (FeatureRegistry)impl.featuresRegistry.get());
    }
}
