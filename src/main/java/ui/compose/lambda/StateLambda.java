/*
 * Compose lambda holding a target and flags. For classId 0 it passes the target as a Function2 to
 * StripeThemeKt.m. Every other value passes the target as a SheetActivityStateHolder.State to
 * FormActivityUIKt.b. Both calls also get the flags, composer and changed value.
 */
package ui.compose.lambda;

import androidx.compose.runtime.Composer;

import com.stripe.android.paymentelement.embedded.form.FormActivityUIKt;
import com.stripe.android.paymentelement.embedded.sheet.SheetActivityStateHolder;
import com.stripe.android.uicore.StripeThemeKt;

import kotlin.jvm.functions.Function2;

// Composable lambda whose target is chosen by classId.
public final class StateLambda implements Function2 {
   public final int classId;
   public final Object target;
   public final int flags;

   /**
    * Arguments come flags, classId, target, unlike the field order; at invoke time, changed must
    * be an Integer or the cast throws.
    */
   public StateLambda(int flags, int classId, Object target) {
      this.classId = classId;
      this.target = target;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int classId = this.classId;
      Object result = null;
      switch (classId) {
         case 0:
            result = StripeThemeKt.m((Function2)this.target, this.flags, (Composer)composer, (Integer)changed);
            break;
         default:
            result = FormActivityUIKt.b((SheetActivityStateHolder.State)this.target, this.flags, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}
