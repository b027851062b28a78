/*
 * Produces values for lazy initialisers. invoke() switches on the index given at construction and
 * returns the matching value. Almost all of these come from static provider calls; the rest are a
 * newly built currency rule or Unit.INSTANCE. No result is kept, so each invoke() with a given
 * index runs its branch again.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.storage.k1_2;
import com.braze.storage.u0_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1;
import com.braze.ui.support.ViewUtils;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationScreenKt;
import com.stripe.android.ui.core.elements.autocomplete.model.AddressComponent;
import com.stripe.android.uicore.StripeThemeKt;

import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderCurrencyRule;
import io.bratavo.voi.util.VoiAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

// Lazy-value provider host.
public final class LazyProviderF implements Function0 {

    /**
     * Selects the case; indexes below 0 or above 28 go to the default branch.
     */
    public final int index;

    public LazyProviderF(int id) {
        this.index = id;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return BrazeInAppMessageManager.x();
            case 1: return InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1.d();
            case 2: return AddressComponent.a();
            case 3: return StripeThemeKt.k();
            // Cases 4, 10, 18, 21 and 25 all return Unit.INSTANCE, so callers receive a completion
            // marker rather than data.
            case 4: return Unit.INSTANCE;
            case 5: return ViewUtils.c();
            case 6: return Braze.u1();
            case 7: return Braze.p0();
            case 8: return Braze.Companion.h();
            case 9: return com.braze.communication.e_2.a();
            case 10: return Unit.INSTANCE;
            case 11: return BrazeConfigurationProvider.s();
            case 12: return com.braze.dispatch.f_2.d();
            case 13: return com.braze.events.a_2.Y();
            case 14: return BrazeGeofenceManager.o();
            case 15: return com.braze.managers.p_2.e();
            case 16: return com.braze.managers.s_2.d();
            case 17: return com.braze.managers.x_2.a();
            case 18: return Unit.INSTANCE;
            case 19: return com.braze.models.outgoing.event.b_2.c();
            // A new rule object is created on each call rather than shared.
            case 20: return new PaypalValidOrderCurrencyRule();
            case 21: return Unit.INSTANCE;
            case 22: return ComposableSingletons$VerificationScreenKt.f();
            case 23: return BrazeNotificationUtils.P();
            case 24: return BrazePushReceiver.Companion.j();
            case 25: {
                KProperty<Object>[] VoiAlertDialogRoomKt = VoiAlertDialog.bindingProperties;
                return Unit.INSTANCE;
            }
            case 26: return ContentCardsDataStoreProvider$Companion.c();
            case 27: return k1_2.b();
            case 28: return com.braze.storage.p_2.d();
            // Reached by every index not matched above.
            default: return u0_2.d();
        }
    }
}
