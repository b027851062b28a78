/*
 * Compose lambda that wraps stored content in a theme call picked by classId: 0 uses
 * StripeThemeKt.o and any other value uses TapToAddThemeKt.b. Each call gets the content, composer
 * and changed value unchanged.
 */
package ui.compose.lambda;

import androidx.compose.runtime.Composer;

import com.stripe.android.common.taptoadd.ui.TapToAddThemeKt;
import com.stripe.android.uicore.StripeThemeKt;

import kotlin.jvm.functions.Function2;

// Composable lambda whose target is chosen by classId.
public final class ThemeLambda implements Function2 {
   public final int classId;
   public final Function2 content;

   /**
    * Any classId other than 0 selects the tap-to-add branch.
    */
   public ThemeLambda(int classId, Function2 content) {
      this.classId = classId;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int classId = this.classId;
      Object result = null;
      switch (classId) {
         case 0:
            result = StripeThemeKt.o(this.content, (Composer)composer, (Integer)changed);
            break;
         default:
            result = TapToAddThemeKt.b(this.content, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}
