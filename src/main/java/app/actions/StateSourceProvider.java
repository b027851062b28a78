/*
 * A factory with two modes selected by kind. Kind 0 builds a new ContextMenuDefaults from the
 * feature flags that a Provider2 supplies. Any other kind returns the ContractLauncher held in an
 * adapter's value field after checking it is not null.
 */
package app.actions;

import app.device.SentryCallbackAdapter;
import app.di2.Factory;
import app.di2.Provider2;

import util.check.Preconditions2;

import contracts.ContractLauncher;

import flags.BaseFeature;

public final class StateSourceProvider implements Factory {
    // Selects the branch run by get()
    public final int kind;
    /**
     * Holds either a Provider2 of feature flags (kind 0) or an adapter holding a launcher (other
     * kinds); the cast in get() fails if source and kind disagree.
     */
    public final Object source;

    public StateSourceProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // app.di2.Factory
    public final Object get() {
        switch (this.kind) {
            case 0:
                BaseFeature features = (BaseFeature) ((Provider2) this.source).get();
                return new ContextMenuDefaults(features);
            default:
                ContractLauncher delegate = (ContractLauncher) ((SentryCallbackAdapter) this.source).value;
                Preconditions2.checkNotNull(delegate);
                return delegate;
        }
    }
}
