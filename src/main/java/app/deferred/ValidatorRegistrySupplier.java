/*
 * Produces one lazily computed value per instance by switching on the case number fixed at
 * construction. The values include validator registries, an enum serializer, a serializable
 * payment destination entry, a color-based graphics object, static method results and
 * kotlin.Unit.INSTANCE. Registry branches construct a new object on each call, and no branch keeps
 * a result between calls. Cases 0 to 28 are explicit, and everything else falls to the default
 * branch.
 */
package app.deferred;

import app.subscription.EntryPoint;
import app.utils.InternalUtils;
import colors.ColorUtil;

import com.braze.managers.h0_2;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationFactory;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator;
import com.stripe.android.link.ui.inline.ComposableSingletons$LinkInlineSignupKt;
import com.stripe.android.link.ui.wallet.LinkInline2FASectionKt;
import com.stripe.android.paymentsheet.ui.ComposableSingletons$SavedPaymentMethodTabLayoutUIKt;
import com.stripe.android.ui.core.elements.AddressSpec;
import com.stripe.android.ui.core.elements.PlaceholderSpec;
import com.stripe.android.uicore.elements.DropdownFieldUIKt;

import io.primer.android.nolpay.implementation.linkCard.domain.validation.NolPayLinkDataValidatorRegistry;
import io.primer.android.vault.di.VaultManagerContainer;
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.additionalData.VaultedPaymentMethodAdditionalDataValidatorRegistry;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import serialization.SerializableEntry;

import io.bratavo.voi.payment.ui.add.ManagePaymentDestination;

public final class ValidatorRegistrySupplier implements Function0 {

    /**
     * Set in the constructor and read only by invoke() to choose a branch.
     */
    public final int caseIndex;

    public ValidatorRegistrySupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return BrazeInAppMessageManager.g();
            case 1: return DefaultInAppMessageViewWrapper.t();
            // A new registry is created per call, so a caller that needs one shared instance must
            // keep the first result.
            case 2: return new NolPayLinkDataValidatorRegistry();
            // Combines the hand-written name string with the StripeCard singleton and an empty
            // annotation array, making a new entry on each call.
            case 3: return new SerializableEntry<>("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.StripeCard", ManagePaymentDestination.StripeCard.INSTANCE, new Annotation[0]);
            case 4: return DefaultInAppMessageViewLifecycleListener.b();
            case 5: return InAppMessageViewUtils.b();
            case 6: return InAppMessageHtmlBaseView.d();
            case 7: return kotlin.Unit.INSTANCE;
            case 8: return com.braze.Braze.f1();
            case 9: return com.braze.Braze.D0();
            case 10: return kotlin.Unit.INSTANCE;
            // Builds a serializer from EntryPoint.values() under the literal name string, so that
            // name stays the same even if EntryPoint is renamed.
            case 11: return InternalUtils.createEnumSerializer("io.bratavo.voi.subscription.PassPageSource", EntryPoint.values());
            case 12: return com.braze.configuration.e_2.b();
            case 13: return com.braze.events.a_2.a();
            case 14: return h0_2.b();
            case 15: return com.braze.managers.w_2.n();
            case 16: return com.braze.models.a_2.b();
            case 17: return InAppMessageBase.g();
            case 18: {
                // The static read makes VaultManagerContainer initialize, if it has not already,
                // before the registry is constructed. The value read is not passed on.
                int containerFlag = VaultManagerContainer.c;
                return new VaultedPaymentMethodAdditionalDataValidatorRegistry();
            }
            case 19: return kotlin.Unit.INSTANCE;
            // The color comes from ColorUtil.fromArgb applied to a fixed integer, and the second
            // argument is null, so every call builds a new object from the same inputs.
            case 20: return new androidx.compose.ui.graphics.x_2(ColorUtil.fromArgb(1308617531), null);
            case 21: return TapToAddNavigator.Action.Close.a();
            case 22: return ComposableSingletons$LinkInlineSignupKt.h();
            case 23: return LinkInline2FASectionKt.f();
            case 24: return ComposableSingletons$SavedPaymentMethodTabLayoutUIKt.l();
            case 25: return AddressSpec.b();
            case 26: return PlaceholderSpec.PlaceholderField.a();
            case 27: return DropdownFieldUIKt.e();
            case 28: return ((BrazeNotificationFactory.Companion) null).c();
            // Reached for every case number outside 0 to 28.
            default: return com.braze.push.BrazeNotificationUtils.N();
        }
    }
}
