/*
 * Produces one value per instance, chosen lazily by the case number captured in the constructor.
 * invoke() runs the matching switch branch, which usually calls a static method on an imported
 * library class. Other branches construct a registry or a serializable payment destination entry,
 * or return kotlin.Unit.INSTANCE. Each call runs the branch again, so the constructor branches
 * yield a new instance every time, while the static method branches yield whatever those methods
 * return.
 */
package app.deferred;

import com.braze.managers.b0_2;
import com.braze.managers.h0_2;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationFactory;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.stripe.android.common.taptoadd.TapToAddCardDetailsAction;
import com.stripe.android.customersheet.CustomerSheetComposeKt;
import com.stripe.android.link.ui.inline.ComposableSingletons$LinkInlineSignupKt;
import com.stripe.android.ui.core.elements.PlaceholderSpec;
import com.stripe.android.ui.core.elements.events.CardNumberCompletedEventReporterKt;

import io.primer.android.core.logging.WhitelistedHttpBodyKeyProviderRegistry;
import io.primer.android.core.logging.di.HttpLogObfuscationContainer;
import io.primer.android.threeds.data.repository.NetceteraThreeDsServiceRepository;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import serialization.SerializableEntry;

import io.bratavo.voi.payment.ui.add.ManagePaymentDestination;

public final class ProviderSupplier implements Function0 {

    /**
     * Chosen once at construction; branches 0 to 28 are explicit, and all other values share the
     * default.
     */
    public final int caseIndex;

    public ProviderSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return BrazeInAppMessageManager.M();
            case 1: return DefaultInAppMessageViewWrapper.p();
            case 2: return kotlin.Unit.INSTANCE;
            // Each call makes a new entry from the hand-written name string, the shared PayPal
            // singleton and an empty annotation array. Successive entries are distinct objects
            // that hold the same singleton.
            case 3: return new SerializableEntry<>("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.PayPal", ManagePaymentDestination.PayPal.INSTANCE, new Annotation[0]);
            case 4: return DefaultInAppMessageViewLifecycleListener.f();
            case 5: return BackgroundInAppMessagePreparer.c();
            case 6: return InAppMessageHtmlBaseView.g();
            case 7: return NetceteraThreeDsServiceRepository.g();
            case 8: return com.braze.Braze.J1();
            case 9: return com.braze.Braze.m1();
            case 10: return com.braze.BrazeUser.e();
            case 11: return kotlin.Unit.INSTANCE;
            case 12: return com.braze.communication.dust.d_2.a();
            case 13: return com.braze.events.a_2.n();
            case 14: return com.braze.events.internal.dispatchmanager.a_2.a();
            case 15: return b0_2.a();
            case 16: return h0_2.a();
            case 17: return com.braze.managers.r.e();
            case 18: return com.braze.models.a_2.a();
            case 19: return InAppMessageBase.c();
            case 20: return com.braze.models.outgoing.d_2.b();
            case 21: return kotlin.Unit.INSTANCE;
            case 22: return com.braze.models.response.m_2.g();
            case 23: {
                HttpLogObfuscationContainer.Companion companion = HttpLogObfuscationContainer.Companion;
                return new WhitelistedHttpBodyKeyProviderRegistry();
            }
            case 24: return TapToAddCardDetailsAction.c();
            case 25: return CustomerSheetComposeKt.b();
            case 26: return ComposableSingletons$LinkInlineSignupKt.k();
            case 27: return PlaceholderSpec.a();
            case 28: return CardNumberCompletedEventReporterKt.a();
            // Every case number outside 0 to 28 takes this branch.
            default: return ((BrazeNotificationFactory.Companion) null).b();
        }
    }
}
