/*
 * Selects among six producers by kind when invoke runs. Kinds 3 and 4 build new validation rules
 * per call, and kind 2 builds a serializable entry for the login phone screen object. The
 * remaining kinds return results of static library calls, with every value outside 0 to 4 going to
 * the popup payload call.
 */
package app.deferred2;

import com.braze.storage.u0_2;
import com.braze.support.ReflectionUtils;
import com.stripe.android.link.serialization.PopupPayload;

import io.primer.android.googlepay.implementation.validation.GooglePayValidPaymentDataMethodRule;
import io.primer.android.ipay88.di.IPay88Container;
import io.primer.android.ipay88.implementation.validation.rules.ValidClientSessionAmountRule;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import login.LoginDestination;

import serialization.SerializableEntry;

public final class DeferredRuleFactory implements Function0 {
    public final int kind;

    public DeferredRuleFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return u0_2.c();
            case 1:
                return ReflectionUtils.f();
            case 2:
                // Pairs the destination's serial name string with its singleton INSTANCE and an
                // empty annotation array, so the entry carries no annotations.
                return new SerializableEntry<>("io.bratavo.voi.feature.login.LoginDestination.LoginWithPhoneNumberScreen", LoginDestination.LoginWithPhoneNumberScreen.INSTANCE, new Annotation[0]);
            case 3:
                return new GooglePayValidPaymentDataMethodRule();
            case 4:
                // Reading the companion first causes IPay88Container to be initialized before the
                // amount rule is created.
                IPay88Container.Companion companion = IPay88Container.Companion;
                return new ValidClientSessionAmountRule();
            default:
                return PopupPayload.f();
        }
    }
}
