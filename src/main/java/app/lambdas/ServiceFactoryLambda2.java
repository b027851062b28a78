/*
 * Works as a numbered factory: the kind fixed at construction selects which object invoke returns.
 * The sources are Braze in-app message and push helpers, Stripe UI singletons, Primer data sources
 * and parsers, or Unit. Kinds 0, 11, 13, 20 and 22 return Unit.INSTANCE, and kinds 4, 7, 17 and 19
 * build a new object on every call. The other kinds return whatever the named static accessor
 * yields. Any kind outside 0 to 28 falls to the default branch and returns the BrazePushReceiver
 * companion's result.
 */
package app.lambdas;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.push.BrazeNotificationStyleFactory;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$open$4$dismissInAppMessageCallback$1;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationScreenKt;
import com.stripe.android.paymentsheet.ui.ComposableSingletons$PaymentSheetTopBarKt;
import com.stripe.android.ui.core.elements.EmptyFormSpec;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.uicore.image.LocalImageOptimizerKt;
import com.stripe.android.view.CvcEditText;

import io.primer.android.clientToken.core.token.data.datasource.LocalClientTokenDataSource;
import io.primer.android.clientToken.di.ClientTokenCoreContainer;
import io.primer.android.nolpay.implementation.paymentCard.payment.resume.clientToken.data.NolPayClientTokenParser;
import io.primer.android.payments.core.create.data.datasource.LocalPaymentDataSource;
import io.primer.android.payments.di.PaymentsContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sheet.ApiCallProceeder4;

public final class ServiceFactoryLambda2 implements Function0 {
   /**
    * Read on every invoke and never reassigned after construction, so a given instance always goes
    * down the same branch.
    */
   public final int kind;

   public ServiceFactoryLambda2(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
      case 0:
         return Unit.INSTANCE;
      case 1:
         // These kinds return the accessor's result directly, so whether a shared or a fresh
         // object comes back depends on that accessor, not on this class.
         return BrazeInAppMessageManager.a0();
      case 2:
         return BrazeInAppMessageManager.o();
      case 3:
         return DefaultInAppMessageViewWrapper$open$4$dismissInAppMessageCallback$1.a();
      case 4:
         return new NolPayClientTokenParser();
      case 5:
         return StripeThemeKt.l();
      case 6:
         return BackgroundInAppMessagePreparer.q();
      case 7: {
         // Reading the companion field initializes the container class before the data source is
         // built. The data source itself is a new instance per call.
         ClientTokenCoreContainer.Companion companion = ClientTokenCoreContainer.Companion;
         return new LocalClientTokenDataSource();
      }
      case 8:
         return Braze.c();
      case 9:
         return Braze.u();
      case 10:
         return Braze.Companion.s();
      case 11:
         return Unit.INSTANCE;
      case 12:
         return BrazeConfigurationProvider.i();
      case 13:
         return Unit.INSTANCE;
      case 14:
         return com.braze.events.a_2.P();
      case 15:
         return com.braze.managers.p_2.b();
      case 16:
         return com.braze.managers.x_2.i();
      case 17:
         return new ApiCallProceeder4(0);
      case 18:
         return com.braze.models.inappmessage.b_2.a();
      case 19: {
         // Same pattern as kind 7: the companion read comes first, and each call returns a new
         // LocalPaymentDataSource.
         PaymentsContainer.Companion companion = PaymentsContainer.Companion;
         return new LocalPaymentDataSource();
      }
      case 20:
         return Unit.INSTANCE;
      case 21:
         return com.braze.models.outgoing.event.a_2.a();
      case 22:
         return Unit.INSTANCE;
      case 23:
         return ComposableSingletons$VerificationScreenKt.b();
      case 24:
         return ComposableSingletons$PaymentSheetTopBarKt.b();
      case 25:
         return EmptyFormSpec.a();
      case 26:
         return LocalImageOptimizerKt.a();
      case 27:
         return CvcEditText.d();
      case 28:
         return ((BrazeNotificationStyleFactory.Companion)null).l();
      default:
         return BrazePushReceiver.Companion.t();
      }
   }
}
