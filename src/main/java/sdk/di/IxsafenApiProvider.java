/*
 * Obtains the WorkflowApi from the current IxsafenFetcher on every get() by passing the
 * WorkflowApi class to fetcher.a.b, and returns it after CompatHelpers.checkNotNullProvided.
 */
package sdk.di;

import app.provider.ScopedProvider;
import app.util4.CompatHelpers;

import com.ixsafen.api.client.IxsafenFetcher;

import network.WorkflowApi;

public final class IxsafenApiProvider implements ScopedProvider {
    public final SdkComponentImpl.IxsafenFetcherProvider fetcherProvider;

    public IxsafenApiProvider(SdkComponentImpl.IxsafenFetcherProvider provider) {
        this.fetcherProvider = provider;
    }

    @Override // app.provider.ScopedProvider
    public final Object get() {
        IxsafenFetcher ixsafenFetcher = (IxsafenFetcher) this.fetcherProvider.get();
        // Touches WorkflowModule.Companion only as a null check; nothing from it is used.
        WorkflowModule.Companion.getClass();
        WorkflowApi api = ixsafenFetcher.a.b(WorkflowApi.class);
        CompatHelpers.checkNotNullProvided(api);
        return api;
    }
}
