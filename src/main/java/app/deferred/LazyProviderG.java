/*
 * Serves values for lazy initialisers through invoke(), keyed by the index set at construction.
 * Most cases return the result of a static provider call, construct a new helper object, or return
 * Unit.INSTANCE. Case 19 instead builds a complete ThemeValues from thirteen text styles. Each of
 * these styles is copied from the theme's default style, then has the shared default font family
 * applied before it is handed to the constructor. No value is cached here, so every call to case
 * 19 builds all thirteen styles again.
 */
package app.deferred;

import theme.LocalThemeValues;
import theme.ThemeValues;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import app.util4.ComposeUtils;

import fonts.DefaultFontFamily;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.g0_2;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.braze.ui.inappmessage.views.IInAppMessageBackEventListener;
import com.stripe.android.link.theme.ThemeKt;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationScreenKt;
import com.stripe.android.paymentsheet.PaymentSheetComposeKt;
import com.stripe.android.paymentsheet.ui.ComposableSingletons$SavedPaymentMethodTabKt;
import com.stripe.android.ui.core.cardscan.CardScanEventsReporterKt;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.uicore.elements.AddressFieldConfiguration;

import io.primer.android.components.implementation.completion.DefaultPollingStartHandler;
import io.primer.android.paymentmethods.PrimerPaymentMethodCheckerRegistry;
import io.primer.android.threeds.helpers.ThreeDsSdkClassValidator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Lazy-value provider host.
public final class LazyProviderG implements Function0 {

    /**
     * Chosen once; any index outside 0 to 28 reaches the default branch.
     */
    public final int index;

    public LazyProviderG(int id) {
        this.index = id;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return BrazeInAppMessageManager.A();
            case 1: return InAppMessageBackEventHandler$1$inAppMessageBackAnimationCallback$1.c();
            case 2: return StripeThemeKt.j();
            case 3: return BackgroundInAppMessagePreparer.j();
            // Cases 4, 9, 14, 20 and 21 return Unit.INSTANCE.
            case 4: return Unit.INSTANCE;
            case 5: return IInAppMessageBackEventListener.b();
            // Cases 6 and 11 construct a new instance on every call.
            case 6: return new ThreeDsSdkClassValidator();
            case 7: return Braze.h1();
            case 8: return Braze.Companion.c();
            case 9: return Unit.INSTANCE;
            case 10: return com.braze.communication.e_2.b();
            case 11: return new DefaultPollingStartHandler();
            case 12: return PrimerPaymentMethodCheckerRegistry.a;
            case 13: return BrazeConfigurationProvider.p();
            case 14: return Unit.INSTANCE;
            case 15: return BrazeGeofenceManager.y();
            case 16: return g0_2.c();
            case 17: return com.braze.managers.j_2.g();
            case 18: return com.braze.managers.t_2.a();
            case 19: {
                // Read once per call and shared by all thirteen styles: one font family, three
                // weights taken from the static fields i, j and k, and the theme's default style
                // as the common base.
                DefaultFontFamily fontFamily = FontFamily.b;
                FontWeight fontWeightLight = FontWeight.i;
                FontWeight fontWeightMedium = FontWeight.j;
                FontWeight fontWeightSemiBold = FontWeight.k;
                TextStyle themeDefault = LocalThemeValues.defaultTextStyle;

                // Every copy starts from the same default style, passes 0L as the second argument
                // and ends with the same trailing int. Only four arguments vary between styles:
                // the first sp value, the weight, a middle sp value and a later sp value. For
                // example, base1 uses 96 sp, light weight, -1.5 sp and 112 sp. Fractional values
                // go through fromSpDouble and whole ones through fromSpInt; base3 and base5 pass 0
                // as the middle value.
                TextStyle base1 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(96), fontWeightLight, null, null, ComposeUtils.fromSpDouble(-1.5d), null, 0, ComposeUtils.fromSpInt(112), null, null, 16646009);
                TextStyle base2 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(60), fontWeightLight, null, null, ComposeUtils.fromSpDouble(-0.5d), null, 0, ComposeUtils.fromSpInt(72), null, null, 16646009);
                TextStyle base3 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(48), fontWeightMedium, null, null, ComposeUtils.fromSpInt(0), null, 0, ComposeUtils.fromSpInt(56), null, null, 16646009);
                TextStyle base4 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(34), fontWeightMedium, null, null, ComposeUtils.fromSpDouble(0.25d), null, 0, ComposeUtils.fromSpInt(36), null, null, 16646009);
                TextStyle base5 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(24), fontWeightMedium, null, null, ComposeUtils.fromSpInt(0), null, 0, ComposeUtils.fromSpInt(24), null, null, 16646009);
                TextStyle base6 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(20), fontWeightSemiBold, null, null, ComposeUtils.fromSpDouble(0.15d), null, 0, ComposeUtils.fromSpInt(24), null, null, 16646009);
                TextStyle base7 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(16), fontWeightMedium, null, null, ComposeUtils.fromSpDouble(0.15d), null, 0, ComposeUtils.fromSpInt(24), null, null, 16646009);
                TextStyle base8 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(14), fontWeightSemiBold, null, null, ComposeUtils.fromSpDouble(0.1d), null, 0, ComposeUtils.fromSpInt(24), null, null, 16646009);
                TextStyle base9 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(16), fontWeightMedium, null, null, ComposeUtils.fromSpDouble(0.5d), null, 0, ComposeUtils.fromSpInt(24), null, null, 16646009);
                TextStyle base10 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(14), fontWeightMedium, null, null, ComposeUtils.fromSpDouble(0.25d), null, 0, ComposeUtils.fromSpInt(20), null, null, 16646009);
                TextStyle base11 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(14), fontWeightSemiBold, null, null, ComposeUtils.fromSpDouble(1.25d), null, 0, ComposeUtils.fromSpInt(16), null, null, 16646009);
                TextStyle base12 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(12), fontWeightMedium, null, null, ComposeUtils.fromSpDouble(0.4d), null, 0, ComposeUtils.fromSpInt(16), null, null, 16646009);
                TextStyle base13 = TextStyle.a(themeDefault, 0L, ComposeUtils.fromSpInt(10), fontWeightMedium, null, null, ComposeUtils.fromSpDouble(1.5d), null, 0, ComposeUtils.fromSpInt(16), null, null, 16646009);

                // The constructor arguments are positional, so the thirteen styles must stay in
                // this order. Swapping two lines silently moves a style into another slot. Each
                // style first goes through withDefaultFontFamily with the same family.
                return new ThemeValues(
                        LocalThemeValues.withDefaultFontFamily(base1, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base2, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base3, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base4, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base5, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base6, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base7, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base8, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base9, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base10, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base11, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base12, fontFamily),
                        LocalThemeValues.withDefaultFontFamily(base13, fontFamily)
                );
            }
            case 20: return Unit.INSTANCE;
            case 21: return Unit.INSTANCE;
            case 22: return ThemeKt.f();
            case 23: return ComposableSingletons$VerificationScreenKt.g();
            case 24: return PaymentSheetComposeKt.a();
            case 25: return ComposableSingletons$SavedPaymentMethodTabKt.b();
            case 26: return CardScanEventsReporterKt.a();
            case 27: return AddressFieldConfiguration.a();
            case 28: return BrazeNotificationActionUtils.i();
            // Returned for any index not matched above.
            default: return BrazeNotificationUtils.n();
        }
    }
}
