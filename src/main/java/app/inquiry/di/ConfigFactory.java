/*
 * Assembles a ConfigHolder on each create() call by passing the seven caller arguments through
 * unchanged and appending dependencies pulled from a NetworkDependencies holder. Each call invokes
 * get() on the four typed providers and on the ContextFactory, so the providers, not this class,
 * decide whether holders share instances.
 */
package app.inquiry.di;

import android.content.Context;

import app.featureflags.FeatureFlagManager;
import app.inquiry.flags.InquiryNetworkFlags;
import inquiry.providers.InquiryNetworkService;
import app.location.LocationRef;

import com.jalrador.sdk2.inquiry.FieldMapping;

import java.util.List;

public final class ConfigFactory implements ConfigHolder.Factory {
    public final NetworkDependencies holder;
    public ConfigFactory(NetworkDependencies holder) {
        this.holder = holder;
    }
    @Override
    public final ConfigHolder create(String s1, String s2, String s3, String origin, List<FieldMapping> fieldMappings, LocationRef locationRef, ConfigHolder.Options options) {
        NetworkDependencies dependencies = holder;
        InquiryNetworkService service = dependencies.networkClientProvider.get();
        InquiryNetworkFlags flags = dependencies.repositoryProvider.get();
        DocumentItem documentItem = dependencies.storeProvider.get();
        FeatureFlagManager featureFlagManager = dependencies.loggerProvider.get();
        ContextFactory contextProvider = dependencies.contextProvider;
        // ContextFactory.get() returns Object, so it must yield a Context or create() throws
        // ClassCastException.
        Context context = (Context) contextProvider.get();
        ConfigHolder configHolder = new ConfigHolder(s1, s2, s3, origin, fieldMappings, locationRef, options, service, flags, documentItem, featureFlagManager, context);
        return configHolder;
    }
}
