/*
 * Wraps one InstanceFactory in a public final field set by the constructor.
 */
package app.di3;

import app.di2.InstanceFactory;

public final class ProviderHolder {
    public final InstanceFactory provider;

    public ProviderHolder(InstanceFactory instanceFactory) {
        this.provider = instanceFactory;
    }
}
