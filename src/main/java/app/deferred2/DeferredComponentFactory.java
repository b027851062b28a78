/*
 * Wraps one of five zero-argument lookups as a Kotlin Function0. The branch is chosen by the kind
 * passed to the constructor and runs each time invoke is called. Nothing is computed at
 * construction.
 */
package app.deferred2;

import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.braze.storage.n3_2;
import com.braze.ui.BrazeWebViewClient;

import io.primer.android.banks.di.BanksComponentProvider;
import io.primer.android.core.di.DISdkComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredComponentFactory implements Function0 {
    /**
     * Selects the branch in invoke. Kinds 0 to 3 have their own cases, and any other value,
     * negatives included, falls to the default.
     */
    public final int kind;

    public DeferredComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FeatureFlagsDataStoreProvider$Companion.c();
            case 1:
                return n3_2.d();
            case 2:
                return Unit.INSTANCE;
            case 3:
                // Touches the provider's static a before the component call, and the value read is
                // discarded.
                BanksComponentProvider.a.getClass();
                return DISdkComponent.DefaultImpls.a();
            default:
                return BrazeWebViewClient.c();
        }
    }
}
