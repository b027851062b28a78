/*
 * Builds a new ErrorLogReporter on each get() from four dependencies resolved at that moment: an
 * InquiryNetworkService, a JsonSerializer, a ProvidedService and a CoroutineScope.
 */
package app.inquiry.di;

import inquiry.ModuleProvider;
import app.di2.Factory;
import app.di2.Provider2;
import inquiry.providers.InquiryNetworkService;
import app.json.JsonSerializer;
import app.provided.ProvidedService;
import app.provided.ProviderFactory;

import kotlinx.coroutines.CoroutineScope;

public final class ManagerProvider implements Factory {
    public final Provider2<InquiryNetworkService> clientProvider;
    public final Provider2<JsonSerializer> loggerProvider;
    public final ProviderFactory factoryProvider;
    public final ModuleProvider scopeProvider;
    /**
     * Raw Provider2 parameters are stored into typed fields unchecked, so a provider yielding the
     * wrong type fails only when get() reads it, not here.
     */
    public ManagerProvider(
            Provider2 clientProvider,
            Provider2 loggerProvider,
            ProviderFactory factoryProvider,
            ModuleProvider scopeProvider
    ) {
        this.clientProvider = clientProvider;
        this.loggerProvider = loggerProvider;
        this.factoryProvider = factoryProvider;
        this.scopeProvider = scopeProvider;
    }
    @Override
    public final Object get() {
        InquiryNetworkService clientProvider2 = this.clientProvider.get();
        JsonSerializer loggerProvider2 = this.loggerProvider.get();
        // The ProviderFactory and ModuleProvider results are cast, so they must return a
        // ProvidedService and a CoroutineScope, or get() throws ClassCastException.
        ProvidedService factoryProvider2 = (ProvidedService) this.factoryProvider.get();
        CoroutineScope scopeProvider2 = (CoroutineScope) this.scopeProvider.get();
        ErrorLogReporter errorLogReporter = new ErrorLogReporter(clientProvider2, loggerProvider2, factoryProvider2, scopeProvider2);
        return errorLogReporter;
    }
}
