/*
 * Dependency-injection factory that builds a new IntegrityManagerProvider on each get() call. It
 * takes a Context from one provider, an ErrorReason from an instance factory and an
 * IntegrityManagerFactory from a third, and pairs them with the shared background dispatcher from
 * CoroutineDispatchers. The handler passed to the constructor is stored in a field.
 */
package inject;

import android.content.Context;

import util.check.Preconditions2;

import app.inquiry.di.AndroidDependencyProvider;

import app.di2.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;

import config.ErrorReason;

import coroutines.CoroutineDispatchers;

import dispatch.LoggerProvider;

import scheduling.Dispatcher;

/**
 * Creates an {@link IntegrityManagerProvider} from its injected dependencies.
 */
public final class ContextAwareProvider implements Factory {

    public final AndroidDependencyProvider        contextProvider;
    public final Provider2<IntegrityManagerFactory> itemProvider     ;
    public final InstanceFactory           configProvider   ;

    public ContextAwareProvider(AndroidDependencyProvider contextModule, InstanceFactory configModule, Provider2 itemProvider, LoggerProvider handlerModule) {
        this.contextProvider    = contextModule     ;
        this.configProvider     = configModule;
        this.itemProvider       = itemProvider     ;
        this.handler   = handlerModule     ;
    }

    @Override
    public Object get() {
        // The injected values are cast to their expected types, so wiring the wrong type fails
        // here with a ClassCastException.
        Context context = (Context) contextProvider.get();
        // The config is read straight from the instance factory's field rather than through a
        // call.
        ErrorReason config = (ErrorReason) configProvider.instance;
        // The item provider is asked again on every get(), so whether a fresh factory comes back
        // depends on that provider.
        IntegrityManagerFactory itemProvider = this.itemProvider.get();
        Dispatcher async = CoroutineDispatchers.background;
        // The background dispatcher is passed to Preconditions2.checkNotNull before it is handed
        // to the new provider.
        Preconditions2.checkNotNull(async);
        return new IntegrityManagerProvider(context, config, itemProvider, async);
    }

    public final LoggerProvider handler;
}
