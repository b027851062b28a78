/*
 * Dependency-injection factory that, on every get call, pulls eight values from its providers and
 * passes them in a fixed order to a new g_2. Nothing is cached, so each call yields a fresh object
 * and re-queries every provider. Field names do not describe what each provider supplies; the
 * declared types do.
 */
package inquiry.providers;

import android.content.Context;

import app.di2.Factory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;
import app.sandbox.SandboxFlags;

public final class NetworkClientProvider implements Factory {
    public final AndroidDependencyProvider contextProvider;
    /**
     * Supplies the InquiryNetworkService, second constructor argument.
     */
    public final Provider2<InquiryNetworkService> fieldProvider;
    /**
     * Supplies the RedeemRelaySessionApi, third constructor argument.
     */
    public final Provider2<RedeemRelaySessionApi> headerProvider;
    public final Provider2<cache.CacheConfig> cacheProvider;
    /**
     * Supplies the SandboxFlags, fifth constructor argument.
     */
    public final Provider2<SandboxFlags> loggerProvider;

    public final Provider2<modules.InterceptorConfig> interceptorProvider;
    public final Provider2<adapters.AdapterFactory> adapterProvider;
    /**
     * Its get result is cast to Boolean and unboxed, so a null or non-Boolean value makes get
     * throw.
     */
    public final SwitchProvider debugProvider;

    public NetworkClientProvider(AndroidDependencyProvider contextProvider, Provider2 fieldProvider, Provider2 headerProvider, Provider2 cacheProvider, Provider2 loggerProvider, Provider2 interceptorProvider, Provider2 adapterProvider, SwitchProvider debugProvider) {
        this.contextProvider = contextProvider;
        this.fieldProvider = fieldProvider;
        this.headerProvider = headerProvider;
        this.cacheProvider = cacheProvider;
        this.loggerProvider = loggerProvider;
        this.interceptorProvider = interceptorProvider;
        this.adapterProvider = adapterProvider;
        this.debugProvider = debugProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in this order on every call. The cast requires contextProvider to
        // yield an Android Context.
        Context context = (Context) contextProvider.get();
        InquiryNetworkService inquiryNetworkService = fieldProvider.get();
        RedeemRelaySessionApi redeemRelaySessionApi = headerProvider.get();
        cache.CacheConfig cacheConfig = cacheProvider.get();
        SandboxFlags sandboxFlags = loggerProvider.get();
        modules.InterceptorConfig interceptorConfig = interceptorProvider.get();
        adapters.AdapterFactory adapterFactory = adapterProvider.get();
        boolean booleanValue = ((Boolean) debugProvider.get()).booleanValue();
        return new com.jalrador.sdk2.inquiry.internal.network.g_2(context, inquiryNetworkService, redeemRelaySessionApi, cacheConfig, sandboxFlags, interceptorConfig, adapterFactory, booleanValue);
    }
}
