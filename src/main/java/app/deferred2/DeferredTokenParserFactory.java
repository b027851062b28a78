/*
 * Picks one of nine results by the kind given at construction. Kinds 0, 1, 2 and 5 return static
 * library calls, and kind 3 creates a new Google Pay client token parser per invoke. Kinds 4, 6
 * and 7, plus every value above 7 or below 0, return Unit.INSTANCE.
 */
package app.deferred2;

import com.braze.storage.i2_2;
import com.braze.storage.p_2;
import com.braze.support.PermissionUtils;
import com.braze.triggers.managers.h_2;

import io.primer.android.googlepay.implementation.payment.resume.clientToken.data.GooglePayClientTokenParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredTokenParserFactory implements Function0 {
    public final int kind;

    public DeferredTokenParserFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return i2_2.c();
            case 1:
                return p_2.b();
            case 2:
                return PermissionUtils.e();
            case 3:
                // A fresh parser is made on each call, so no parser state carries over between
                // invokes.
                return new GooglePayClientTokenParser();
            case 4:
                return Unit.INSTANCE;
            case 5:
                return h_2.b();
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            default:
                Unit unit = Unit.INSTANCE;
                return unit;
        }
    }
}
