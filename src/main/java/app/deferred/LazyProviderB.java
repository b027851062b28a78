/*
 * Hands out values on demand through Function0. The index chosen at construction selects one case
 * in invoke(). That case either calls a static provider, builds a new object such as a mapper, a
 * fragment or a size value, or returns a constant. Nothing is stored between calls, so each
 * invoke() repeats the work.
 */
package app.deferred;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.g0_2;
import com.braze.managers.i1_2;
import com.braze.models.inappmessage.InAppMessageSlideup;
import com.braze.push.BrazeFirebaseMessagingService;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationDialogKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonThemeKt;
import com.stripe.android.ui.core.elements.SharedDataSpec;
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBooleanKt;

import defaults.DefaultValue;
import defaults.DefaultValueHolder;
import units.SizeValue;

import io.primer.android.nolpay.implementation.paymentCard.tokenization.data.mapper.NolPayTokenizationParamsMapper;
import io.primer.android.ui.fragments.CardFormFragment;
import io.primer.android.ui.fragments.country.SelectCountryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Lazy-value provider host.
public final class LazyProviderB implements Function0 {

    /**
     * Fixed at construction; every value outside 0 to 28 reaches the default branch.
     */
    public final int index;

    public LazyProviderB(int id) {
        this.index = id;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return BrazeInAppMessageManager.Q();
            case 1: return BrazeInAppMessageManager.K();
            case 2: return ((DefaultInAppMessageViewWrapper.Companion) null).a();
            case 3: return new NolPayTokenizationParamsMapper();
            case 4: return Braze.b1();
            case 5: return Braze.F0();
            case 6: return Braze.E0();
            case 7: return BrazeUser.x();
            // Returned as a boxed Float, because invoke() returns Object.
            case 8: return 1.0f;
            case 9:
                CardFormFragment.Companion companion = CardFormFragment.Companion;
                SelectCountryFragment.Companion.getClass();
                // Builds a fresh fragment with argument 0 on every call, so repeated invocations
                // never share an instance.
                return new SelectCountryFragment(0);
            case 10: return BrazeConfigurationProvider.t();
            case 11: return com.braze.events.a_2.S();
            case 12: return DefaultBrazeImageLoader.o();
            case 13: return BrazeGeofenceManager.u();
            case 14: return g0_2.i();
            case 15: return i1_2.c();
            case 16: return com.braze.managers.p_2.c();
            // Builds a new SizeValue with 0 each time.
            case 17: return new SizeValue(0);
            case 18: return InAppMessageSlideup.m();
            // Cases 19, 20 and 21 return Unit.INSTANCE, giving the caller a non-null result with
            // no data.
            case 19: return Unit.INSTANCE;
            case 20: return Unit.INSTANCE;
            case 21: return Unit.INSTANCE;
            // Delegates to the holder's lazyDefault through getValue() and casts the result; a
            // value of any other type fails here with ClassCastException.
            case 22: return (DefaultValue) DefaultValueHolder.lazyDefault.getValue();
            case 23: return ComposableSingletons$VerificationDialogKt.b();
            case 24: return USBankAccountFormKt.h();
            case 25: return PrimaryButtonThemeKt.c();
            case 26: return SharedDataSpec.a();
            case 27: return JsonLogicBooleanKt.a();
            case 28: return BrazeFirebaseMessagingService.Companion.g();
            default:
                return ((BrazeNotificationStyleFactory.Companion) null).g();
        }
    }
}
