/*
 * Factory that creates a ContextMenuDefaults, on each get, from a Context taken from the provider
 * and the StateKey stored in the instance factory.
 */
package permissions;

import app.di2.Factory;
import app.di2.InstanceFactory;
import app.inquiry.di.AndroidDependencyProvider;

import android.content.Context;

public final class ContextFactory implements Factory {
    public final AndroidDependencyProvider contextProvider;
    public final InstanceFactory factoryHolder;

    public ContextFactory(AndroidDependencyProvider contextProvider, InstanceFactory factoryHolder) {
        this.contextProvider = contextProvider;
        this.factoryHolder = factoryHolder;
    }

    @Override
    public Object get() {
        Context context = (Context) contextProvider.get();
        // The stored instance is read straight from the field and cast; anything but a StateKey
        // throws ClassCastException.
        BrazeBannerSuspendLambda.StateKey factory = (BrazeBannerSuspendLambda.StateKey) factoryHolder.instance;
        return new ContextMenuDefaults(context, factory);
    }
}
