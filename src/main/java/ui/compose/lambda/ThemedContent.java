/*
 * Compose lambda whose two constructors set classId and fill four shared slots with different
 * types. The StripeColors constructor sets 0, and invoke hands colors, typography, shapes and
 * content to StripeThemeKt.h. The profile constructor sets 1, and invoke renders ProfileListItem
 * with the modifier, card and two actions, then returns Unit.INSTANCE. The casts in invoke rely on
 * classId matching the constructor that filled the slots.
 */
package ui.compose.lambda;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.stripe.android.uicore.StripeColors;
import com.stripe.android.uicore.StripeShapes;
import com.stripe.android.uicore.StripeThemeKt;
import com.stripe.android.uicore.StripeTypography;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.profile.ProfileComposableKt;
import app.profile.ProfileState;

// Composable lambda whose target is chosen by classId.
public final class ThemedContent implements Function2 {
   public final int classId;
   /**
    * Holds the modifier or the colors, depending on which constructor ran; second and third
    * likewise switch between card and typography, and between first action and shapes.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Function content;

   public ThemedContent(Modifier modifier, ProfileState.ProfileCard card, Function0 firstAction, Function0 secondAction, int flags) {
      this.classId = 1;
      this.first = modifier;
      this.second = card;
      this.third = firstAction;
      this.content = secondAction;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int classId = this.classId;
      Object result = null;
      switch (classId) {
         case 0:
            result = StripeThemeKt.h((StripeColors)this.first, (StripeTypography)this.second, (StripeShapes)this.third, (Function2)this.content, (Composer)composer, (Integer)changed);
            break;
         default:
            Composer currentComposer = (Composer)composer;
            Function0 firstAction = (Function0)this.third;
            Function0 secondAction = (Function0)this.content;
            // This branch ignores the incoming changed value and passes
            // ComposeUtils.interleaveBits(1) instead.
            ProfileComposableKt.ProfileListItem((Modifier)this.first, (ProfileState.ProfileCard)this.second, firstAction, secondAction, currentComposer, ComposeUtils.interleaveBits(1));
            result = Unit.INSTANCE;
            break;
      }

      return result;
   }

   public ThemedContent(StripeColors colors, StripeTypography typography, StripeShapes shapes, Function2 content) {
      this.classId = 0;
      this.first = colors;
      this.second = typography;
      this.third = shapes;
      this.content = content;
   }
}
