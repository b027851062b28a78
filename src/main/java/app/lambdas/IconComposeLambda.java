/*
 * Recomposes one of four composables, each needing three object arguments and an int: a feedback
 * tag row, a shimmer banner, an address autocomplete screen or a payment method icon. invoke picks
 * the branch by kind and casts first, second and third to that branch's types. In kinds 0 and 1,
 * value is a change mask rebuilt through interleaveBits with its low bit forced on, and the
 * incoming mask is only null-checked. In kinds 2 and 3, value is an ordinary argument and the
 * caller's mask goes through unchanged. The four-argument constructor fixes kind 3; the
 * five-argument one takes the kind explicitly.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;

import app.compose.util.ComposeUtils;
import app.contentcards.Placement;
import app.contentcards.ShimmerBannerKt;

import com.stripe.android.paymentsheet.addresselement.AddressElementNavigator;
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.ui.PaymentMethodIconKt;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import paymentconfig.PaymentConfigurationHolder;

public final class IconComposeLambda implements Function2 {
   public final int kind;
   /**
    * Holds either the change mask (kinds 0 and 1) or an extra int argument forwarded as is (kinds
    * 2 and 3).
    */
   public final int value;
   public final Object second;
   public final Object third;
   public final Object first;

   /**
    * Icon constructor. It stores the modifier in first and the color filter and alignment in
    * second and third, matching the casts in the default branch.
    */
   public IconComposeLambda(int value, ColorFilter colorFilter, Alignment alignment, Modifier modifier) {
      this.kind = 3;
      this.value = value;
      this.second = colorFilter;
      this.third = alignment;
      this.first = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
      case 0: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).getClass();
         // ORing in 1 sets the lowest bit whatever the stored mask holds. A stored 0, for example,
         // becomes 1 before conversion.
         int flags = ComposeUtils.interleaveBits(this.value | 1);
         List tags = (List)this.second;
         Function1 onSelect = (Function1)this.third;
         EndRideFeedbackKt.tagRow((Modifier)this.first, tags, onSelect, composer, flags);
         return Unit.INSTANCE;
      }
      case 1: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).getClass();
         int flags = ComposeUtils.interleaveBits(this.value | 1);
         Placement placement = (Placement)this.second;
         Double ratio = (Double)this.third;
         ShimmerBannerKt.shimmerBanner((Modifier)this.first, placement, ratio, composer, flags);
         return Unit.INSTANCE;
      }
      case 2: {
         Composer composer = (Composer)composerArg;
         int changed = (Integer)changedArg;
         // Kinds 2 and 3 return the callee's result instead of Unit and hand the caller's mask
         // through as received.
         return AutocompleteScreenKt.k((PaymentConfigurationHolder)this.first, (AddressElementNavigator)this.second, (String)this.third, this.value, composer, changed);
      }
      default: {
         Composer composer = (Composer)composerArg;
         int changed = (Integer)changedArg;
         Alignment alignment = (Alignment)this.third;
         Modifier modifier = (Modifier)this.first;
         return PaymentMethodIconKt.e(this.value, (ColorFilter)this.second, alignment, modifier, composer, changed);
      }
      }
   }

   public IconComposeLambda(Object first, Object second, Object third, int value, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.value = value;
   }
}
