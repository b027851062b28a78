/*
 * Works as a lazy Function0: the case number stored at construction decides what invoke() returns.
 * Branches return static method results, a serializer, a navigation entry, newly constructed
 * objects such as a vaulted payment method composer registry or a log reporter, or
 * kotlin.Unit.INSTANCE. One branch reads a field only to trigger class initialization and then
 * answers true. Nothing is cached, so the branches that construct objects give a new instance on
 * every call.
 */
package app.deferred;

import composition.LocalKey;
import locals.LocalDefaults;

import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator;
import com.stripe.android.paymentsheet.ui.ComposableSingletons$SavedPaymentMethodTabKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {

    /**
     * Selects the invoke() branch. Values 0 to 28 are matched explicitly, and every other value
     * goes to the default.
     */
    public final int caseIndex;

    public DefaultValueSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return com.braze.ui.inappmessage.BrazeInAppMessageManager.g0();
            case 1: return com.braze.ui.inappmessage.BrazeInAppMessageManager.S();
            case 2: return kotlin.Unit.INSTANCE;
            case 3: return kotlin.Unit.INSTANCE;
            case 4: return BackgroundInAppMessagePreparer.s();
            case 5: return com.braze.ui.inappmessage.views.InAppMessageFullView.k();
            case 6: return captcha.CaptchaConfigOption.Companion.serializer();
            case 7: return com.braze.Braze.C();
            case 8: return com.braze.Braze.Companion.f();
            // Pairs the hand-written string ending in HomeNavKey.Search with
            // MainTabNavHost.Search.INSTANCE. The string is not derived from the object's class,
            // so renaming one does not change the other.
            case 9: return new serialization.SerializableEntry<>("io.bratavo.voi.home.nav.HomeNavKey.Search", app.nav2.MainTabNavHost.Search.INSTANCE, new Annotation[0]);
            case 10: return new io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerVaultedPaymentMethodComposerRegistry();
            case 11: return com.braze.dispatch.h_2.b();
            case 12: return com.braze.images.d_2.b();
            case 13: return com.braze.managers.BrazeGeofenceManager.z();
            case 14: return com.braze.managers.l0_2.h();
            case 15: {
                // Reading the field forces class initialization of its holder.
                final LocalKey localKey = LocalDefaults.KEY;
                // The result is the constant true whatever the field holds.
                return Boolean.TRUE;
            }
            case 16: return com.braze.models.FeatureFlag.f();
            case 17: return kotlin.Unit.INSTANCE;
            // All arguments are fixed constants, so every call to this branch passes Y_2.f exactly
            // the same inputs.
            case 18: return androidx.compose.material3.Y_2.f(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535);
            // Passes the constants 2 and false, so every call to this branch makes the same
            // request to createStateHolder.
            case 19: return app.util3.ContentType.createStateHolder(2, false);
            case 20: return kotlin.Unit.INSTANCE;
            case 21: return com.braze.models.response.m_2.i();
            case 22: return EmbeddedNavigator.Screen.Form.e();
            case 23: return ComposableSingletons$SavedPaymentMethodTabKt.e();
            case 24: return PaymentMethodVerticalLayoutUIKt.k();
            case 25: return com.stripe.android.ui.core.elements.SimpleTextSpec.a();
            case 26: return com.stripe.android.view.BecsDebitBsbEditText.c();
            case 27: return com.braze.push.BrazeNotificationActionUtils.e();
            case 28: return com.braze.push.BrazeNotificationUtils.H();
            // Any case number outside 0 to 28 lands here, and a new DefaultLogReporter is
            // constructed on each call.
            default: return new io.primer.android.core.logging.internal.DefaultLogReporter();
        }
    }
}
