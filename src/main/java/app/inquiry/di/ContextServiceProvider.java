/*
 * Supplies a new Validator on each get() call. Each Validator is built from the Context the
 * Android dependency provider returns, a fresh SilentNetworkAuthWorker.Companion, and the
 * InquiryNetworkService the second provider returns.
 */
package app.inquiry.di;

import android.content.Context;

import app.di2.Factory;
import app.di2.Provider2;
import app.sna.SilentNetworkAuthWorker;
import inquiry.providers.InquiryNetworkService;

public final class ContextServiceProvider implements Factory {
    public final AndroidDependencyProvider contextProvider;
    public final Provider2<InquiryNetworkService> configProvider;

    public ContextServiceProvider(AndroidDependencyProvider androidDependencyProvider, Provider2 factory) {
        this.contextProvider = androidDependencyProvider;
        this.configProvider = factory;
    }

    @Override
    public final Object get() {
        // Nothing is cached in this class, so every call queries both providers again.
        return new Validator((Context) this.contextProvider.get(), new SilentNetworkAuthWorker.Companion(), this.configProvider.get());
    }
}
