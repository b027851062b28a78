/*
 * Packs many parameterless factories into one Function0 class: variant picks the case, and invoke
 * returns that case's value. The value may be Unit, a fresh object, a fixed constant, or whatever
 * a library accessor returns. Each call re-runs the chosen case, so cases that construct objects
 * yield a new one every time.
 */
package app.lambdas;

import com.braze.Braze;
import com.braze.managers.h1_2;
import com.braze.models.inappmessage.InAppMessageHtmlBase;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationBodyKt;
import com.stripe.android.model.ConsumerSession;
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator;
import com.stripe.android.paymentsheet.ui.PaymentElementKt;
import com.stripe.android.uicore.address.FieldType;

import app.graphics.SizeValue;
import app.scoring.ScoreCategory;
import app.serialization.SerializableEntry;

import identityverification.VerificationProvider;

import io.primer.android.components.manager.nativeUi.PrimerHeadlessUniversalCheckoutNativeUiManager;
import io.bratavo.voi.home.HomeScreenUtils;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

public final class ServiceFactoryLambda implements Function0 {
    /**
     * Values 0 to 28 select a case; any other value runs the default branch.
     */
    public final int variant;

    public ServiceFactoryLambda(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Cases 0, 9, 13 and 15 all return Unit, and case 13 first reads the Companion
                // field.
                return Unit.a;
            case 1:
                return BrazeInAppMessageManager.J();
            case 2:
                return DefaultInAppMessageViewWrapper.d();
            case 3:
                // Builds a serializable entry pairing the destination's fully qualified name with
                // its singleton object and no annotations; case 12 does the same for another
                // destination.
                return new SerializableEntry("io.bratavo.voi.activityscore.navigation.ActivityScoreDestination.Main", ScoreCategory.MainScore.INSTANCE, new Annotation[0]);
            case 4:
                return DefaultInAppMessageWebViewClientListener.f();
            case 5:
                // Cases 5 to 7 each return a different static accessor of the Braze class.
                return Braze.N();
            case 6:
                return Braze.R0();
            case 7:
                return Braze.k1();
            case 8:
                float f = HomeScreenUtils.cardWidth;
                return null;
            case 9:
                return Unit.a;
            case 10:
                return com.braze.communication.dust.i.a();
            case 11:
                // A new client is created on every invoke, so two calls never return the same
                // instance.
                return new OkHttpClient();
            case 12:
                return new SerializableEntry("io.bratavo.voi.identityVerification.IdentityVerificationDestination.Landing", VerificationProvider.Landing.INSTANCE, new Annotation[0]);
            case 13:
                PrimerHeadlessUniversalCheckoutNativeUiManager.Companion companion = PrimerHeadlessUniversalCheckoutNativeUiManager.Companion;
                return Unit.a;
            case 14:
                return com.braze.events.a_2.g();
            case 15:
                return Unit.a;
            case 16:
                return h1_2.e();
            case 17:
                return com.braze.managers.w_2.a();
            case 18:
                return InAppMessageHtmlBase.p();
            case 19:
                // Returns a new SizeValue built from 0 on each call.
                return new SizeValue(0);
            case 20:
                // Boxed constant; every call returns the same Boolean.TRUE instance.
                return Boolean.TRUE;
            case 21:
                return ComposableSingletons$VerificationBodyKt.g();
            case 22:
                return ConsumerSession.AuthenticationLevel.a();
            case 23:
                return SavedPaymentMethodMutator.Companion.b();
            case 24:
                return PaymentElementKt.f();
            case 25:
                return FieldType.a();
            case 26:
                return ((BrazeNotificationStyleFactory.Companion) null).a();
            case 27:
                return BrazeNotificationUtils.O();
            case 28:
                return BrazeNotificationUtils.j();
            default:
                return com.braze.requests.a_2.l();
        }
    }
}
