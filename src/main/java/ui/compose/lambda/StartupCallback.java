/*
 * A Function0 whose invoke returns the result of one of 30 branches chosen by classId. No target
 * is stored, so every case reads static code or a singleton. Most cases return a static call on
 * Braze, Stripe or app classes. Cases 6, 9, 16, 17 and 28 return Unit.INSTANCE, and case 26 reads
 * EmbedResolver.INSTANCE and returns null. Any classId outside 0 to 28 returns
 * ServerConfigDataStoreProvider$Companion.e().
 */
package ui.compose.lambda;

import home.nav.HomeNavKey;

import app.ui3.UiDefaults;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.j_2;
import com.braze.managers.l0_2;
import com.braze.models.Banner;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.storage.ServerConfigDataStoreProvider$Companion;
import com.braze.ui.support.ViewUtils;
import com.stripe.android.link.theme.ThemeKt;
import com.stripe.android.link.ui.oauth.OAuthConsentScreenKt;
import com.stripe.android.link.ui.updatecard.ComposableSingletons$UpdateCardScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.ComposableSingletons$PollingScreenKt;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.view.PaymentAuthWebView;

import embed.EmbedResolver;

import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import serialization.SerializableEntry;

// Zero-argument lambda whose target is chosen by classId.
public final class StartupCallback implements Function0 {
   /**
    * Set once in the constructor and the only state, so two instances with the same classId behave
    * alike.
    */
   public final int classId;

   /**
    * Any int is accepted; values outside 0 to 28 reach the default branch.
    */
   public StartupCallback(int classId) {
      this.classId = classId;
   }

   @Override
   public final Object invoke() {
      int classId = this.classId;
      // Starts as null, which is what case 26 returns because that case never assigns result.
      Object result = null;
      switch (classId) {
         case 0:
            result = StripeThemeKt.c();
            break;
         case 1:
            result = ViewUtils.e();
            break;
         case 2:
            result = Braze.K0();
            break;
         case 3:
            result = Braze.O();
            break;
         case 4:
            result = Braze.Companion.p();
            break;
         case 5:
            result = com.braze.communication.g_2.b();
            break;
         case 6:
            result = Unit.INSTANCE;
            break;
         case 7:
            // Pairs the HomeScreen key's fully qualified class name with its singleton and an
            // empty annotation array; a new entry is built on every call.
            result = new SerializableEntry<>("io.bratavo.voi.home.nav.HomeNavKey.HomeScreen", HomeNavKey.HomeScreen.INSTANCE, new Annotation[0]);
            break;
         case 8:
            result = BrazeConfigurationProvider.g();
            break;
         case 9:
            result = Unit.INSTANCE;
            break;
         case 10:
            result = com.braze.dispatch.h_2.d();
            break;
         case 11:
            result = UiDefaults.DEFAULT;
            break;
         case 12:
            result = BrazeGeofenceManager.j();
            break;
         case 13:
            result = j_2.d();
            break;
         case 14:
            result = l0_2.f();
            break;
         case 15:
            result = Banner.c();
            break;
         case 16:
            result = Unit.INSTANCE;
            break;
         case 17:
            result = Unit.INSTANCE;
            break;
         case 18:
            result = ThemeKt.a();
            break;
         case 19:
            result = OAuthConsentScreenKt.e();
            break;
         case 20:
            result = ComposableSingletons$UpdateCardScreenKt.b();
            break;
         case 21:
            result = ComposableSingletons$PollingScreenKt.j();
            break;
         case 22:
            result = PrimaryButton.UIState.a();
            break;
         case 23:
            result = PaymentAuthWebView.a();
            break;
         case 24:
            result = BrazeNotificationActionUtils.g();
            break;
         case 25:
            result = BrazeNotificationUtils.m();
            break;
         case 26:
            EmbedResolver resolver = EmbedResolver.INSTANCE;
            break;
         case 27:
            result = com.braze.requests.e_2.b();
            break;
         case 28:
            result = Unit.INSTANCE;
            break;
         default:
            // Default also covers negative classId values.
            result = ServerConfigDataStoreProvider$Companion.e();
      }

      return result;
   }
}
