/*
 * Returns a value chosen by the tag fixed at construction. The value can be Unit, the current
 * time, a new PaypalValidOrderAmountRule, or the result of a static call into Braze, Stripe, an
 * alert dialog class or a content-card store class. The tag is final, so an instance takes the
 * same branch on every invoke. No state is kept between calls beyond the tag.
 */
package app.dorlenex;

import com.braze.Braze;
import com.braze.BrazeUser;
import com.braze.configuration.BrazeConfigurationProvider;
import com.braze.managers.g0_2;
import com.braze.managers.k0_2;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.storage.ContentCardsDataStoreProvider$Companion;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$open$dismissInAppMessageCallbackFallback$1;
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer;
import com.stripe.android.link.ui.verification.ComposableSingletons$VerificationScreenKt;
import com.stripe.android.paymentsheet.DefaultFormHelper;
import com.stripe.android.paymentsheet.ui.ComposableSingletons$PaymentSheetTopBarKt;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.uicore.elements.SingleChoiceDropdownUIKt;
import com.stripe.android.uicore.image.LocalStripeImageLoaderKt;

import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidOrderAmountRule;
import io.bratavo.voi.util.VoiAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class LibraryCallProvider implements Function0
{
	/**
	 * Selects the branch in invoke. Values 0 to 28 have their own cases and every other value
	 * falls to the default.
	 */
	public final int tag;

	public LibraryCallProvider (int tag)
	{
		this.tag = tag;
	}

	@Override
	public final Object invoke ()
	{
		switch (this.tag){
			// Tags 0, 5, 8 and 18 do nothing and return Unit.
			case 0:		{ return Unit.INSTANCE; }
			case 1:		{ return BrazeInAppMessageManager.e(); }
			case 2:		{ return BrazeInAppMessageManager.e0(); }
			case 3:		{ return DefaultInAppMessageViewWrapper$open$dismissInAppMessageCallbackFallback$1.a(); }
			// The long result is boxed into a Long because invoke must return an Object. It is
			// read fresh on every call.
			case 4:		{ return System.currentTimeMillis(); }
			case 5:		{ return Unit.INSTANCE; }
			case 6:		{ return StripeThemeKt.n(); }
			case 7:		{ return BackgroundInAppMessagePreparer.e(); }
			case 8:		{ return Unit.INSTANCE; }
			case 9:		{ return Braze.G(); }
			case 10:	{ return Braze.Companion.b(); }
			case 11:	{ return BrazeUser.L(); }
			case 12:	{ return BrazeConfigurationProvider.l(); }
			case 13:	{ return com.braze.events.a_2.Q(); }
			case 14:	{ return g0_2.h(); }
			case 15:	{ return k0_2.d(); }
			case 16:	{ return com.braze.managers.s_2.c(); }
			case 17:	{ return com.braze.managers.x_2.g(); }
			case 18:	{ return Unit.INSTANCE; }

			// A new rule object is built on every invoke, so two calls on the same instance give
			// two distinct objects.
			case 19:	{ return new PaypalValidOrderAmountRule(); }
			case 20:	{ return ComposableSingletons$VerificationScreenKt.a(); }
			case 21:	{ return ((DefaultFormHelper.Companion)null).b(); }
			case 22:	{ return ComposableSingletons$PaymentSheetTopBarKt.d(); }
			case 23:	{ return UpdatePaymentMethodUIKt.n(); }
			case 24:	{ return SingleChoiceDropdownUIKt.e(); }
			case 25:	{ return LocalStripeImageLoaderKt.a(); }

			case 26:{ return BrazeNotificationUtils.E(); }
			case 27:{ return BrazePushReceiver.Companion.i(); }
			case 28:{
				// reading the static field makes sure VoiAlertDialog is initialized
				KProperty<Object>[] properties = VoiAlertDialog.delegatedProperties;
				// The array read above is not returned, so callers of tag 28 get Unit.
				return Unit.INSTANCE;
			}
			// Catches tag 29 and above as well as negative tags.
			default:{ return ContentCardsDataStoreProvider$Companion.e(); }
		}
	}
}
