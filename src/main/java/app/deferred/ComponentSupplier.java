/*
 * Defers building one value until invoke() is called, picking it by the case number stored at
 * construction. invoke() runs one switch branch on each call. A branch either calls a static
 * method, constructs a new object, or returns kotlin.Unit.INSTANCE. No result is cached, so the
 * chosen branch runs again on every call. Numbers 0 to 28 have their own branches, and any other
 * value, including a negative one, takes the default branch.
 */
package app.deferred;

import androidx.compose.foundation.ScrollState;

import com.braze.models.outgoing.BrazeProperties;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.stripe.android.common.taptoadd.ui.TapToAddLayoutKt;
import com.stripe.android.link.ui.inline.ComposableSingletons$LinkInlineSignupKt;
import com.stripe.android.paymentsheet.FlowControllerComposeKt;
import com.stripe.android.ui.core.elements.OTPSpec;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class ComponentSupplier implements Function0 {

    /**
     * Set once in the constructor and never changed, so a given instance always takes the same
     * branch in invoke().
     */
    public final int caseIndex;

    public ComponentSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return com.braze.ui.inappmessage.BrazeInAppMessageManager.E();
            case 1: return com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper.n();
            case 2: return com.braze.ui.inappmessage.factories.DefaultInAppMessageSlideupViewFactory.a();
            // Builds a new entry on each call from three parts: the hand-written name string, the
            // shared GooglePay singleton and an empty annotation array. The name is a literal and
            // is not taken from the singleton's class.
            case 3: return new serialization.SerializableEntry<>("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.GooglePay", io.bratavo.voi.payment.ui.add.ManagePaymentDestination.GooglePay.INSTANCE, new Annotation[0]);
            case 4: return com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener.e();
            case 5: return BackgroundInAppMessagePreparer.m();
            case 6: return com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView.h();
            case 7: return com.braze.Braze.n0();
            case 8: return com.braze.Braze.A0();
            case 9: return com.braze.Braze.t1();
            case 10: return com.braze.Braze.J();
            case 11: return kotlin.Unit.INSTANCE;
            case 12: return io.primer.android.paymentmethods.PrimerPaymentMethodCheckerRegistry.a;
            case 13: return com.braze.configuration.CachedConfigurationProvider.a();
            case 14: return com.braze.events.a_2.d();
            case 15: return ((com.braze.managers.BrazeGeofenceManager.Companion) null).c();
            case 16: return com.braze.managers.j_2.b();
            case 17: return com.braze.managers.l0_2.c();
            case 18: return kotlin.Unit.INSTANCE;
            case 19: return com.braze.models.inappmessage.InAppMessageBase.j();
            case 20: return BrazeProperties.d();
            case 21: return kotlin.Unit.INSTANCE;
            // Creates a new ScrollState whose initial scroll position is 0, so separate calls
            // never share one scroll position.
            case 22: return new ScrollState(0);
            case 23: return kotlin.Unit.INSTANCE;
            case 24: return com.braze.models.response.m_2.c();
            case 25: return TapToAddLayoutKt.k();
            case 26: return ComposableSingletons$LinkInlineSignupKt.d();
            case 27: return FlowControllerComposeKt.d();
            case 28: return OTPSpec.a();
            // Reached by every case number outside 0 to 28, for example 29 or -1.
            default: return com.braze.push.BrazeNotificationUtils.X();
       }
    }
}
