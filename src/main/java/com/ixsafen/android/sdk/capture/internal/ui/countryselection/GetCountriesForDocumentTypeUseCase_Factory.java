/*
 * Provider that builds a new GetCountriesForDocumentTypeUseCase on each get call. It pulls the
 * RawResourceReader and Gson from their providers at that moment, not when the factory is
 * constructed. create wraps two providers in a factory, while newInstance builds the use case
 * directly from ready dependencies.
 */
package com.ixsafen.android.sdk.capture.internal.ui.countryselection;

import com.google.gson.Gson;
import com.ixsafen.android.sdk.capture.utils.RawResourceReader;
import javax.inject.Provider;

public final class GetCountriesForDocumentTypeUseCase_Factory implements Provider<GetCountriesForDocumentTypeUseCase> {
    private final Provider<Gson> gsonProvider;
    private final Provider<RawResourceReader> resourceReaderProvider;

    /**
     * The providers are stored without checks, so a null provider fails only when get runs.
     */
    public GetCountriesForDocumentTypeUseCase_Factory(Provider<RawResourceReader> resourceReaderProvider, Provider<Gson> gsonProvider) {
        this.resourceReaderProvider = resourceReaderProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GetCountriesForDocumentTypeUseCase get() {
        return newInstance(this.resourceReaderProvider.get(), this.gsonProvider.get());
    }

    public static GetCountriesForDocumentTypeUseCase_Factory create(Provider<RawResourceReader> resourceReaderProvider, Provider<Gson> gsonProvider) {
        return new GetCountriesForDocumentTypeUseCase_Factory(resourceReaderProvider, gsonProvider);
    }

    public static GetCountriesForDocumentTypeUseCase newInstance(RawResourceReader resourceReader, Gson gson) {
        return new GetCountriesForDocumentTypeUseCase(resourceReader, gson);
    }
}
