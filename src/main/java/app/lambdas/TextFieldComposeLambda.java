/*
 * Restarts one of two composables from arguments captured at construction: the end-ride comment
 * field for kind 0, or the parking report photo section for any other kind. The incoming change
 * mask is only null-checked. Both branches pass interleaveBits of the stored mask with its lowest
 * bit set, and both return Unit.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.receipts.ParkingReportUiKt;
import app.receipts.ReceiptsParkingDecoration;
import app.receipts.ReceiptsParkingState;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldComposeLambda implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Function callback;
   /**
    * Mask captured at construction. ORing in 1 before conversion means a stored 0 or 2 is passed
    * on as 1 or 3.
    */
   public final int changed;

   /**
    * first, second and callback are cast according to kind: a Modifier, a String and a Function1
    * for kind 0, or the parking state, the decoration and a Function0 otherwise.
    */
   public TextFieldComposeLambda(Object first, Object second, Function callback, int changed, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.callback = callback;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).getClass();
      switch (kind) {
      case 0: {
         int flags = ComposeUtils.interleaveBits(this.changed | 1);
         String text = (String)this.second;
         Function1 onChange = (Function1)this.callback;
         EndRideFeedbackKt.commentField((Modifier)this.first, text, onChange, composer, flags);
         return Unit.INSTANCE;
      }
      default: {
         int flags = ComposeUtils.interleaveBits(this.changed | 1);
         ParkingReportUiKt.PhotoSection((ReceiptsParkingState)this.first, (ReceiptsParkingDecoration)this.second, (Function0)this.callback, composer, flags);
         return Unit.INSTANCE;
      }
      }
   }
}
