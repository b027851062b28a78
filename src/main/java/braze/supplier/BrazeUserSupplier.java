/*
 * Runs one of six string-taking static calls later, when invoke() is called. The selector and
 * string are captured together at construction and never change. invoke() returns the chosen
 * call's result as an Object, leaving any cast to the caller.
 */
package braze.supplier;

import com.braze.BrazeUser;
import com.braze.managers.j_2;
import com.braze.storage.DataStoreProvider;
import com.braze.storage.SessionStorageDataStoreProvider$Companion;
import com.braze.storage.v1_2;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;

import kotlin.jvm.functions.Function0;

public final class BrazeUserSupplier implements Function0 {
    public final int kind;
    public final String value;

    public BrazeUserSupplier(String s, int kind) {
        this.kind=kind;
        this.value = s;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 4 map one-to-one to the cases below. For example, kind 3 calls
        // DataStoreProvider.j(value).
        switch (this.kind) {
            case 0:
            {
                return BackgroundInAppMessagePreparer.p(value);
            }
            case 1: {
                return BrazeUser.c(value);
            }
            case 2: {
                return j_2.c(value);
            }
            case 3: {
                return DataStoreProvider.j(value);
            }
            case 4: {
                return SessionStorageDataStoreProvider$Companion.a(value);
            }
            // Kind 5 and any value outside 0 to 4 fall through to this call.
            default:
                return v1_2.a(value);
        }
    }
}
