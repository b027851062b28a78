/*
 * Acts as a no-argument Kotlin function whose invoke returns the result of one of thirty branches,
 * chosen by the index fixed at construction. Nothing is cached: every call re-runs the selected
 * branch, and branches that use new build a fresh object each time. Indexes 0 to 28 have their own
 * cases, and any other index, negative ones included, falls to the default. Two branches only
 * return kotlin.Unit.a, which callers receive as a plain object.
 */
package app.deferred;

import androidx.compose.ui.graphics.Color;

import app.ui.icon.IconTint;
import app.ui.icon.IconTintDefaults;
import app.ui.icon.TintBrush;

import com.braze.Braze;
import com.braze.managers.l0_2;
import com.braze.models.inappmessage.InAppMessageBase;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.FeatureFlagsDataStoreProvider$Companion;
import com.braze.storage.TriggerDataStoreProvider$Companion;
import com.braze.storage.b3_2;
import com.braze.support.BrazeFileUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageViewLifecycleListener;
import com.braze.ui.inappmessage.utils.InAppMessageViewUtils;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView;
import com.stripe.android.core.frauddetection.FraudDetectionDataRepositoryKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity;
import com.stripe.android.ui.core.elements.AddressSpec;

import io.primer.android.bancontact.implementation.metadata.domain.BancontactCardDataMetadataRetriever;
import io.primer.android.nolpay.implementation.validation.NolPayUnlinkDataValidatorRegistry;
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import vx.m0_2;

public final class ManagePaymentMethodsScreen implements Function0 {
    /**
     * Selects the branch in invoke. Being final, it ties an instance to the same branch for its
     * whole life.
     */
    public final int switching_field;

    public ManagePaymentMethodsScreen(int index) {
        this.switching_field = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, an instance built with 3 returns an m0_2 for the Twint destination, while
        // one built with 29 or 100 returns com.braze.support.x_2.a().
        switch (this.switching_field) {
            case 0:
                return BrazeInAppMessageManager.r();
            case 1:
                return DefaultInAppMessageViewWrapper.f();
            case 2:
                return new NolPayUnlinkDataValidatorRegistry();
            case 3:
                // Builds an m0_2 from the destination's qualified name, its singleton INSTANCE and
                // an empty annotation array, making a new one on each call.
                return new m0_2("io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Twint", ManagePaymentDestination.Twint.INSTANCE, new Annotation[0]);
            case 4:
                return DefaultInAppMessageViewLifecycleListener.h();
            case 5:
                return InAppMessageViewUtils.c();
            case 6:
                return InAppMessageHtmlBaseView.c();
            case 7:
                return Braze.l0();
            case 8:
                return Braze.G1();
            case 9:
                return kotlin.Unit.a;
            case 10:
                return com.braze.events.a_2.d0();
            case 11:
                return com.braze.events.d_2.b();
            case 12:
                return com.braze.managers.c_2.b();
            case 13:
                return l0_2.j();
            case 14:
                return com.braze.managers.r.f();
            case 15:
                return InAppMessageBase.d();
            case 16:
                // The same packed value feeds both the tint and its brush. The brush color is
                // derived through Color.b, using Color.d's result multiplied by 0.7f, so a result
                // of 1.0 becomes 0.7.
                long color = Color.n;
                // 16L is the packed value of an unspecified color; only a specified color is dimmed
                return new IconTint(color, new TintBrush(color != 16L ? Color.b(color, Color.d(color) * 0.7f, 14) : color), IconTintDefaults.size, 16);
            case 17:
                return FraudDetectionDataRepositoryKt.a();
            case 18:
                return PollingActivity.T();
            case 19:
                return AddressSpec.a();
            case 20:
                return ((BrazeNotificationStyleFactory.Companion) null).s();
            case 21:
                return BrazeNotificationUtils.o();
            case 22:
                return BrazePushReceiver.Companion.x();
            case 23:
                return kotlin.Unit.a;
            case 24:
                return FeatureFlagsDataStoreProvider$Companion.h();
            case 25:
                return TriggerDataStoreProvider$Companion.g();
            case 26:
                return b3_2.c();
            case 27:
                // As in cases 2, 3 and 16, a new instance is built on each invoke, so two calls
                // never share the object.
                return new BancontactCardDataMetadataRetriever();
            case 28:
                return BrazeFileUtils.g();
            // Reached for any index outside 0 to 28.
            default:
                return com.braze.support.x_2.a();
        }
    }
}
