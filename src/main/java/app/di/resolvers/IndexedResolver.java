/*
 * Bundles several zero-argument computations behind one Function0, chosen by an int set at
 * construction and run on each invoke. Branches forward to static calls, create a network client
 * over a new OkHttp client, build an enum serializer, or just return Unit. Several selector
 * values, including every unmatched one, end in Unit. There is no shared state beyond the
 * selector.
 */
package app.di.resolvers;

import com.braze.push.BrazePushReceiver;
import com.braze.storage.PushMaxDataStoreProvider$Companion;
import com.braze.storage.i2_2;
import com.braze.support.PermissionUtils;
import com.braze.ui.contentcards.BrazeContentCardUtils;

import http.OkHttpNetworkClient;

import io.primer.android.sandboxProcessor.implementation.tokenization.data.mapper.SandboxProcessorTokenizationParamsMapper;
import io.bratavo.voi.util.VoiAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import login.AuthenticationProvider;

import okhttp3.OkHttpClient;

import app.utils.InternalUtils;

public final class IndexedResolver implements Function0 {
    /**
     * Values 0 to 14 have cases; 2, 10, 12, 13 and any other value all return Unit.INSTANCE.
     */
    public final int kind;

    public IndexedResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BrazePushReceiver.Companion.f();
            case 1:
                return com.braze.requests.framework.d_2.c();
            case 2:
                {
                    // The array is read and discarded, and this branch's result is always Unit.
                    KProperty<Object>[] properties = VoiAlertDialog.delegatedProperties;
                    return Unit.INSTANCE;
                }
            case 3:
                return PushMaxDataStoreProvider$Companion.d();
            case 4:
                return i2_2.d();
            case 5:
                return PermissionUtils.k();
            case 6:
                return com.braze.triggers.actions.c_2.g();
            case 7:
                // The serializer receives the fully qualified name and every
                // AuthenticationProvider constant, in the declaration order that values() returns.
                return InternalUtils.createEnumSerializer("io.bratavo.voi.feature.login.DeviceActivationSource", AuthenticationProvider.values());
            case 8:
                {
                    // A new OkHttpClient is built on every invoke, so each returned network client
                    // gets its own connection pool and dispatcher rather than sharing one.
                    OkHttpClient client = new OkHttpClient();
                    return new OkHttpNetworkClient(client);
                }
            case 9:
                return com.braze.triggers.managers.c_2.a();
            case 10:
                return Unit.INSTANCE;
            case 11:
                return new SandboxProcessorTokenizationParamsMapper();
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return BrazeContentCardUtils.a();
            default:
                return Unit.INSTANCE;
        }
    }
}
