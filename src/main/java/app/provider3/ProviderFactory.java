/*
 * Supplies a dependency on each get call, chosen by kind; each kind casts source to a different
 * type and throws ClassCastException on a mismatch.
 */
package app.provider3;

import android.content.Context;

import checks.Preconditions;
import contract.ContractHolder;
import app.di2.Provider2;
import di.Provider3;
import app.featureflags.TipsFlag;
import launcher.ContractLauncher;
import app.utils.InternalUtils;

public final class ProviderFactory implements Provider3 {
    public final int kind;
    public final Object source;

    public ProviderFactory(Object contextSource, int kind) {
        this.kind = kind;
        this.source = contextSource;
    }

    @Override
    public Object get() {
        // kind selects which dependency is supplied; source holds what that kind needs
        switch (kind) {
            case 0:
                // Kind 0 builds a new BaseFeature on every call from the Context that the
                // Provider2 source yields.
                Context context = (Context) ((Provider2) source).get();
                return new BaseFeature(context);

            case 1:
                ContractLauncher launcher = (ContractLauncher) ((ContractHolder) source).launcher;
                Preconditions.requireNonNull(launcher);
                return launcher;

            // Any kind other than 0 or 1 returns the shared TipsFlag instance, yet the cast still
            // requires an InternalUtils source.
            default:
                ((InternalUtils) source).getClass();
                return TipsFlag.INSTANCE;
        }
    }
}
