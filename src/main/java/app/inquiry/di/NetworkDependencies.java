/*
 * Bundles the providers that ConfigFactory.create() resolves for each ConfigHolder it builds.
 */
package app.inquiry.di;

import app.di2.Provider2;
import app.featureflags.FeatureFlagManager;
import app.inquiry.flags.InquiryNetworkFlags;
import inquiry.providers.InquiryNetworkService;

public final class NetworkDependencies {
    public final Provider2<InquiryNetworkService> networkClientProvider;
    public final Provider2<InquiryNetworkFlags> repositoryProvider;
    public final Provider2<DocumentItem> storeProvider;
    public final Provider2<FeatureFlagManager> loggerProvider;
    public final ContextFactory contextProvider;
    /**
     * The parameters are raw Provider2, so the generic types on the fields are not checked here; a
     * mismatch shows up as a ClassCastException when ConfigFactory reads a value.
     */
    public NetworkDependencies(Provider2 networkClientProvider, Provider2 repositoryProvider, Provider2 storeProvider, Provider2 loggerProvider, ContextFactory contextProvider) {
        this.networkClientProvider = networkClientProvider;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
    }
}
