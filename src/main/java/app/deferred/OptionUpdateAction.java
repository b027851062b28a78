/*
 * Implements a no-argument Kotlin function that returns the result of one of thirty branches each
 * time invoke runs, selected by the index given to the constructor. No result is stored. Branches
 * that construct objects, such as the destination wrappers, the data source and the Gson instance,
 * therefore give a new object per call. Cases 0 to 28 are explicit, and every other index returns
 * h3_2.b().
 */
package app.deferred;

import app.scoring.ScoreCategory;
import app.ui.theme2.TypographyDefaults;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.h1_2;
import com.braze.models.cards.Card;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.storage.BannersDataStoreProvider$Companion;
import com.braze.storage.h3_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.google.gson.Gson;
import com.stripe.android.financialconnections.lite.FinancialConnectionsSheetLiteActivity;
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.model.ConsumerSession;
import com.stripe.android.paymentsheet.ui.PaymentElementKt;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;

import io.primer.android.analytics.data.helper.MessagePropertiesEventProvider;
import io.primer.android.components.implementation.completion.HeadlessManualFlowSuccessHandler;
import io.primer.android.configuration.data.datasource.LocalConfigurationDataSource;
import io.primer.android.ui.settings.PrimerTheme;
import identityverification.VerificationProvider;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import vx.m0_2;

public final class OptionUpdateAction implements Function0 {
    public final int switching_field;

    public OptionUpdateAction(int index) {
        this.switching_field = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For example, new OptionUpdateAction(9).invoke() yields the m0_2 for the Ixsafen
        // destination, while index 30 falls through to the default.
        switch (this.switching_field) {
            case 0:
                return BrazeInAppMessageManager.q();
            case 1:
                // Wraps the score-breakdown destination's qualified name, its singleton INSTANCE
                // and an empty annotation array in a new m0_2.
                return new m0_2("io.bratavo.voi.activityscore.navigation.ActivityScoreDestination.ScoreBreakdown", ScoreCategory.ScoreBreakdown.INSTANCE, new Annotation[0]);
            case 2:
                return DefaultInAppMessageWebViewClientListener.e();
            case 3:
                return Braze.u0();
            case 4:
                return Braze.s1();
            case 5:
                return Braze.p1();
            case 6:
                // The same CREATOR object is both the receiver and the argument of a.
                return PrimerTheme.CREATOR.a(PrimerTheme.CREATOR);
            case 7:
                return new HeadlessManualFlowSuccessHandler();
            case 8:
                return com.braze.dispatch.f_2.j();
            case 9:
                // Same shape as case 1, here for an identity-verification destination.
                return new m0_2("io.bratavo.voi.identityVerification.IdentityVerificationDestination.Ixsafen", VerificationProvider.Ixsafen2.INSTANCE, new Annotation[0]);
            case 10:
                return com.braze.events.a_2.i();
            case 11:
                return BrazeGeofenceManager.k();
            case 12:
                return h1_2.d();
            case 13:
                return com.braze.managers.r.p();
            case 14:
                return new LocalConfigurationDataSource();
            case 15:
                return Card.e();
            case 16:
                // Returns whatever TypographyDefaults.styles holds at call time; no copy is made
                // here.
                return TypographyDefaults.styles;
            case 17:
                // Returns kotlin.Unit.a, which carries no data.
                return kotlin.Unit.a;
            case 18:
                return FinancialConnectionsSheetLiteActivity.T();
            case 19:
                return PaymentMethodScreenKt.b();
            case 20:
                return SignUpScreenKt.g();
            case 21:
                return ConsumerSession.VerificationSession.b();
            case 22:
                return PaymentElementKt.c();
            case 23:
                return UpdatePaymentMethodUIKt.j();
            case 24:
                return ((BrazeNotificationStyleFactory.Companion) null).u();
            case 25:
                return com.braze.requests.b_2.d();
            case 26:
                return new MessagePropertiesEventProvider();
            case 27:
                // Each call builds a Gson with default settings, so callers that want to share one
                // must keep the result.
                return new Gson();
            case 28:
                return BannersDataStoreProvider$Companion.i();
            // Taken by any index outside 0 to 28.
            default:
                return h3_2.b();
        }
    }
}
