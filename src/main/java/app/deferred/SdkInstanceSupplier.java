/*
 * Maps a case number fixed at construction to a value that is only computed when invoke() runs.
 * Each call runs exactly one switch branch. The branches draw on static methods, serializer
 * lookups, state holders, navigation entries and newly built registries. The default branch forces
 * FallbackMarker to initialize and returns null, so callers must handle a null result for any case
 * number above 28 or below 0.
 */
package app.deferred;

import com.stripe.android.link.ui.wallet.LinkInline2FASectionKt;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class SdkInstanceSupplier implements Function0 {

    /**
     * Decides the invoke() branch for the lifetime of the instance.
     */
    public final int caseIndex;

    public SdkInstanceSupplier(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return com.braze.ui.inappmessage.BrazeInAppMessageManager.C();
            case 1: return com.braze.ui.inappmessage.BrazeInAppMessageManager.Y();
            case 2: return com.braze.ui.inappmessage.views.InAppMessageFullView.h();
            case 3: return com.braze.ui.support.ViewUtils.g();
            case 4: return captcha.CaptchaConfigEntry.Companion.serializer();
            // Builds a new FaqInfoFeedback with a null argument on each call and passes it,
            // together with 2, to createStateHolder.
            case 5: return app.util3.ContentType.createStateHolder(2, new app.compose.FaqInfoFeedback(null));
            case 6: return com.braze.Braze.M1();
            case 7: return com.braze.Braze.S0();
            case 8: return com.braze.Braze.y1();
            case 9: {
                final Object instance = com.braze.Braze.Companion.n();
                return instance;
            }
            case 10: return com.braze.BrazeUser.o();
            // The literal name string and MainTabNavHost.Scan.INSTANCE are passed separately, so
            // neither is derived from the other.
            case 11: return new serialization.SerializableEntry<>("io.bratavo.voi.home.nav.HomeNavKey.Scan", app.nav2.MainTabNavHost.Scan.INSTANCE, new Annotation[0]);
            case 12: return new io.primer.android.components.implementation.core.paymentmethods.composer.registry.PrimerPaymentMethodComposerRegistry();
            case 13: return com.braze.configuration.BrazeConfigurationProvider.q();
            case 14: return com.braze.dispatch.h_2.c();
            case 15: return com.braze.images.d_2.a();
            // A new SelectionRegistrarImpl is created per call rather than shared between results.
            case 16: return new androidx.compose.foundation.text.selection.SelectionRegistrarImpl();
            case 17: return com.braze.managers.BrazeGeofenceManager.i();
            case 18: return com.braze.managers.l0_2.g();
            case 19: return com.braze.managers.z_2.a();
            case 20: return com.braze.models.response.m_2.d();
            case 21: return com.stripe.android.link.ui.updatecard.ComposableSingletons$UpdateCardScreenKt.a();
            case 22: {
                final Object section = LinkInline2FASectionKt.a();
                return section;
            }
            case 23: return com.stripe.android.ui.core.elements.KeyboardType.a();
            case 24: return com.stripe.android.ui.core.elements.SimpleTextSpec.b();
            case 25: return com.braze.push.BrazeNotificationActionUtils.c();
            case 26: return com.braze.push.BrazeNotificationUtils.h();
            case 27: return com.braze.push.BrazeNotificationUtils.c();
            case 28: return com.braze.push.BrazePushReceiver.Companion.a();
            default: {
                // Reading the singleton forces its class initialization.
                final fallback.FallbackMarker marker = fallback.FallbackMarker.INSTANCE;
                // Every unmatched case number gets null here instead of an object.
                return null;
            }
        }
    }
}
