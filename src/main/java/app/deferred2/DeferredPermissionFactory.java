/*
 * Maps an int kind, set at construction, to one of eleven results returned from invoke. Kinds 0 to
 * 4 and 9 call static library methods, and kind 8 builds a collection of two fixed strings. Kinds
 * 5, 6 and 7, and every value above 9 or below 0, yield Unit.INSTANCE.
 */
package app.deferred2;

import util.ArrayUtils;

import com.braze.storage.i2_2;
import com.braze.storage.p_2;
import com.braze.support.BrazeImageUtils;
import com.braze.support.PermissionUtils;
import com.braze.triggers.actions.c_2;
import com.braze.ui.actions.UriAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredPermissionFactory implements Function0 {
    public final int kind;

    public DeferredPermissionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return i2_2.b();
            case 1:
                return p_2.e();
            case 2:
                return BrazeImageUtils.o();
            case 3:
                return PermissionUtils.l();
            case 4:
                return c_2.f();
            case 5:
                Unit unit = Unit.INSTANCE;
                return unit;
            case 6:
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            case 7:
                return Unit.INSTANCE;
            case 8:
                // A new collection is built on every invoke, holding the two 3DS labels in the
                // order given.
                return ArrayUtils.collectionOf(new String[]{"3DS_AUTHENTICATION", "PROCESSOR_3DS"});
            case 9:
                return UriAction.l();
            default:
                Unit unit3 = Unit.INSTANCE;
                return unit3;
        }
    }
}
