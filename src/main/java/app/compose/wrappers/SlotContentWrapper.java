/*
 * Renders one of two composables that each take two callbacks. Variant 0 shows
 * EmergencyParkDialog, and any other value shows VerificationOptionsContent, both receiving
 * firstAction and secondAction in their stored order. The caller's change count is cast to Number
 * and then discarded, and the flags come from a fixed constant; the changed constructor argument
 * is not kept either.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.verification.ui.VerificationOptionsScreenKt;

public final class SlotContentWrapper implements Function2 {
   public final int variant;
   public final Function0 firstAction;
   public final Function0 secondAction;

   public SlotContentWrapper(Function0 firstAction, Function0 secondAction, int changed, int variant) {
      this.variant = variant;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      switch(variant) {
         case 0: {
            int flags = ComposeUtils.interleaveBits(1);
            EmergencyParkDialogKtKt.EmergencyParkDialog(this.firstAction, this.secondAction, composer, flags);
            return Unit.INSTANCE;
         }
         // Any non-zero variant selects this screen, not just the value 1.
         default: {
            int flags = ComposeUtils.interleaveBits(1);
            VerificationOptionsScreenKt.VerificationOptionsContent(this.firstAction, this.secondAction, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
