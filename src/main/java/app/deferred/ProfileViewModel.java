/*
 * Serves as a no-argument Kotlin function that returns the result of one of thirty branches,
 * selected by an index and re-evaluated on every invoke. The index normally comes from the int
 * constructor. The second constructor accepts an AdyenBancontact but ignores it and fixes the
 * index at 26, so its invoke returns DISdkComponent.DefaultImpls.a(). One branch throws instead of
 * returning, and several return kotlin.Unit.a. Indexes outside 0 to 28 reach the default.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.NotificationTrampolineActivity;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.b3_2;
import com.braze.storage.n3_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$6;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.wallet.PaymentDetailsKt;
import com.stripe.android.paymentsheet.ui.ComposableSingletons$SavedPaymentMethodTabLayoutUIKt;
import com.stripe.android.paymentsheet.verticalmode.ComposableSingletons$PaymentMethodRowButtonKt;

import io.primer.android.bancontact.AdyenBancontact;
import io.primer.android.components.manager.vault.PrimerHeadlessUniversalCheckoutVaultManager;
import io.primer.android.core.di.DISdkComponent;
import io.primer.android.ui.settings.PrimerTheme;
import io.primer.android.vouchers.multibanco.implementation.payment.resume.clientToken.data.MultibancoClientTokenParser;

import kotlin.jvm.functions.Function0;

public final class ProfileViewModel implements Function0 {
    public final int switching_field;

    public ProfileViewModel(int index) {
        this.switching_field = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, index 14 returns SignUpScreenKt.d(), and index 29 returns n3_2.e().
        switch (this.switching_field) {
            case 0:
                return BrazeInAppMessageManager.j();
            case 1:
                return DefaultInAppMessageViewWrapper.i();
            case 2:
                return DefaultInAppMessageViewLifecycleListener.c();
            case 3:
                return kotlin.Unit.a;
            case 4:
                return InAppMessageHtmlBaseView$messageWebView$6.b();
            case 5:
                // Index 5 never yields a value. Any caller invoking an instance built with 5 gets
                // this IllegalStateException instead of a result.
                throw new IllegalStateException("Unexpected access to LocalNavAnimatedContentScope. You should only access LocalNavAnimatedContentScope inside a NavEntry passed to NavDisplay.");
            case 6:
                return Braze.y();
            case 7:
                return kotlin.Unit.a;
            case 8:
                return kotlin.Unit.a;
            case 9:
                // The same CREATOR object serves as both the receiver and the argument of a.
                return PrimerTheme.CREATOR.a(PrimerTheme.CREATOR);
            case 10:
                return com.braze.communication.dust.h_2.a();
            case 11:
                return BrazeGeofenceManager.w();
            case 12:
                return com.braze.managers.j_2.k();
            case 13:
                return com.braze.managers.r.c();
            case 14:
                return SignUpScreenKt.d();
            case 15:
                return PaymentDetailsKt.b();
            case 16:
                return ComposableSingletons$SavedPaymentMethodTabLayoutUIKt.f();
            case 17:
                return ComposableSingletons$PaymentMethodRowButtonKt.i();
            case 18:
                // Builds a new vault manager with the int argument 0 on each call.
                return new PrimerHeadlessUniversalCheckoutVaultManager(0);
            case 19:
                return ((BrazeNotificationStyleFactory.Companion) null).d();
            case 20:
                return BrazeNotificationUtils.g();
            case 21:
                return BrazeNotificationUtils.d();
            case 22:
                return NotificationTrampolineActivity.a();
            case 23:
                return kotlin.Unit.a;
            case 24:
                // Constructs a new parser per call, so nothing is reused between invocations.
                return new MultibancoClientTokenParser();
            case 25:
                return com.braze.requests.j_2.n();
            case 26:
                // Reached by instances made with the AdyenBancontact constructor, which always
                // sets index 26.
                return DISdkComponent.DefaultImpls.a();
            case 27:
                return TriggerDataStoreProvider$Companion.c();
            case 28:
                return b3_2.P();
            // Any index outside 0 to 28.
            default:
                return n3_2.e();
        }
    }

    /**
     * The bancontact argument is neither stored nor read, so the instance behaves exactly like new
     * ProfileViewModel(26).
     */
    public ProfileViewModel(AdyenBancontact bancontact) {
        this.switching_field = 26;
    }
}
