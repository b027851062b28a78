/*
 * Packs ten zero-argument results behind one Function0 class, with the int kind fixed at
 * construction selecting which one invoke returns. Results range from library calls and a new
 * mapper instance to the shared SandboxDependencyGraph.graph field and Unit.INSTANCE.
 */
package app.deferred2;

import app.state3.CompositionLocalKey;

import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.braze.storage.p2_2;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.actions.UriAction;

import app.graph.wiring.SandboxDependencyGraph;

import io.primer.android.webredirect.implementation.tokenization.data.mapper.WebRedirectTokenizationParamsMapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import locals.LocalKeys;

public final class DeferredFactory implements Function0 {
    public final int kind;

    public DeferredFactory(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FeatureFlagsDataStoreProvider$Companion.d();
            case 1:
                return p2_2.c();
            case 2:
                return BrazeImageUtils.n();
            case 3:
                // Only touches the key; no value is produced.
                CompositionLocalKey compositionLocalKey = LocalKeys.key;
                // Callers of kind 3 receive null rather than Unit, so code that treats the result
                // as non-null must not use this kind.
                return null;
            case 4:
                // Returns the static field as read at call time, so each invoke sees the current
                // value rather than one captured when the factory was built.
                return SandboxDependencyGraph.graph;
            case 5:
                return BrazeWebViewClient.a();
            case 6:
                return UriAction.b();
            case 7:
                // Allocates a fresh mapper on every invoke, so instances are not shared between
                // calls.
                return new WebRedirectTokenizationParamsMapper();
            case 8:
                return Unit.INSTANCE;
            default:
                // Kind 8 and every value outside 0 to 8 both yield Unit.INSTANCE.
                Unit unit = Unit.INSTANCE;
                return unit;
        }
    }
}
