/*
 * Provides a no-argument Kotlin function that maps the index chosen at construction to one of
 * thirty results, recomputed on every invoke. Most branches call a zero-argument static method on
 * an SDK class or construct a new registry or wrapper. Cases 8 and 9 return kotlin.Unit.a, and
 * case 10 returns null, so callers must accept a null result. Cases 0 to 28 are explicit, and all
 * other indexes use the default.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.l0_2;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.b3_2;
import com.braze.support.BrazeFileUtils;
import com.braze.support.JsonUtils;
import com.braze.support.WebContentUtils;
import com.braze.ui.BrazeWebViewActivity;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;
import com.stripe.android.common.taptoadd.TapToAddImageRepositoryKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationBodyKt;
import com.stripe.android.paymentsheet.verticalmode.ComposableSingletons$PaymentMethodRowButtonKt;

import io.primer.android.nolpay.implementation.validation.NolPayPaymentDataValidatorRegistry;
import io.primer.android.vault.implementation.vaultedMethods.data.mapping.VaultedPaymentMethodAdditionalDataMapperRegistry;
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import vx.m0_2;

public final class ProfileUiState implements Function0 {
    /**
     * Read only by invoke. Being final, it ties each instance to one branch for its whole life.
     */
    public final int switching_field;

    public ProfileUiState(int index) {
        this.switching_field = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For instance, index 3 gives an m0_2 for the CyrazoRecurring payment destination, index
        // 10 gives null, and index -1 or 29 gives BrazeActionParser.e().
        switch (this.switching_field) {
            case 0:
                return BrazeInAppMessageManager.F();
            case 1:
                return DefaultInAppMessageViewWrapper.a();
            case 2:
                // Cases 2 and 15 construct their registries afresh on each call, so two
                // invocations return distinct objects.
                return new NolPayPaymentDataValidatorRegistry();
            case 3:
                // Pairs the destination's qualified name with its singleton and an empty
                // annotation array, making a new m0_2 per call.
                return new m0_2("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.CyrazoRecurring", ManagePaymentDestination.CyrazoRecurring.INSTANCE, new Annotation[0]);
            case 4:
                return DefaultInAppMessageViewLifecycleListener.i();
            case 5:
                return InAppMessageViewUtils.a();
            case 6:
                return Braze.x1();
            case 7:
                return BrazeUser.u();
            case 8:
                return kotlin.Unit.a;
            case 9:
                return kotlin.Unit.a;
            case 10:
                // This is the only branch here that returns the null literal.
                return null;
            case 11:
                return BrazeGeofenceManager.l();
            case 12:
                return l0_2.k();
            case 13:
                return com.braze.managers.r.y();
            case 14:
                return com.braze.managers.w_2.f();
            case 15:
                return new VaultedPaymentMethodAdditionalDataMapperRegistry();
            case 16:
                return com.braze.models.outgoing.h_2.c();
            case 17:
                return TapToAddImageRepositoryKt.a();
            case 18:
                return SignUpScreenKt.s();
            case 19:
                return ComposableSingletons$VerificationBodyKt.c();
            case 20:
                return ComposableSingletons$PaymentMethodRowButtonKt.e();
            case 21:
                return BrazeNotificationUtils.a();
            case 22:
                return com.braze.requests.j_2.m();
            case 23:
                return TriggerDataStoreProvider$Companion.d();
            case 24:
                return b3_2.O();
            case 25:
                return BrazeFileUtils.e();
            case 26:
                return JsonUtils.f();
            case 27:
                return WebContentUtils.f();
            case 28:
                return BrazeWebViewActivity.T();
            // Handles every index outside 0 to 28.
            default:
                return BrazeActionParser.e();
        }
    }
}
