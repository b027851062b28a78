/*
 * Creates a SolvaRenListLayoutViewModel for a caller-supplied EntryPoint, taking backend, geo,
 * HTTP error reporting, contacts, coroutine, analytics and feature registry services from the app
 * component.
 */
package app;

import app.feature.config.FeatureRegistry;
import app.subscription.EntryPoint;

import io.bratavo.voi.backend.BackendApi;
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel;

public final class SubscriptionListFactory implements SolvaRenListLayoutViewModel.Factory {

    public final ViewModelGraph.Impl component;

    public SubscriptionListFactory(ViewModelGraph.Impl component) {
        this.component = component;
    }

    @Override
    public final SolvaRenListLayoutViewModel create(EntryPoint entryPoint) {
        AppComponent impl = this.component.appComponent;
        // The backend client and the feature registry are both cast to concrete types here, so
        // either provider returning another type makes create throw ClassCastException.
        return new SolvaRenListLayoutViewModel(
            entryPoint,
            (BackendApi)impl.backendClient.get(),
            impl.geoData.get(),
            impl.httpErrorReporter.get(),
            impl.contactsStore.get(),
            impl.uiCoroutineContext.get(),
            impl.analyticsEventDispatcher.get(),
            (FeatureRegistry)impl.featuresRegistry.get());
    }
}
