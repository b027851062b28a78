/*
 * Dispatches a two-slot composable lambda by kind: kind 0 draws the feedback pager, kind 1 a popup
 * menu, kind 2 a Stripe embedded form screen, and any other kind a receipt summary item. The slots
 * first and second carry the arguments in the order each branch casts them. The FormActivity
 * constructor always sets kind 2 and stores the form in first and the activity in second, which
 * reverses its parameter order. The general constructor takes the kind explicitly.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.receipts.PaymentReceiptRowModel;
import app.receipts2.ReviewScreenKt;
import app.ui2.ComposeComponents;

import com.stripe.android.paymentelement.embedded.form.FormActivity;
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import textmenu.MenuActions;
import textmenu.TextContextMenuData;

public final class FormComposeLambda implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;

   public FormComposeLambda(FormActivity activity, EmbeddedNavigator.Screen.Form form) {
      this.kind = 2;
      this.first = form;
      this.second = activity;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      Integer changed = (Integer)changedArg;
      switch (kind) {
      case 0: {
         // getClass only makes a null mask throw. Kinds 0, 1 and the default ignore the caller's
         // mask and pass interleaveBits(1) instead.
         changed.getClass();
         int flags = ComposeUtils.interleaveBits(1);
         EndRideFeedbackKt.feedbackPager((List)this.first, (Function1)this.second, composer, flags);
         return Unit.INSTANCE;
      }
      case 1: {
         changed.getClass();
         int flags = ComposeUtils.interleaveBits(1);
         ComposeComponents.PopupMenu((MenuActions)this.first, (TextContextMenuData)this.second, composer, flags);
         return Unit.INSTANCE;
      }
      case 2: {
         // Only the form branch forwards the caller's change mask unchanged, and it returns what
         // FormActivity.B returns rather than Unit.
         int changedValue = changed;
         FormActivity activity = (FormActivity)this.second;
         return FormActivity.B((EmbeddedNavigator.Screen.Form)this.first, activity, composer, changedValue);
      }
      default: {
         changed.getClass();
         int flags = ComposeUtils.interleaveBits(1);
         ReviewScreenKt.SummaryItem((PaymentReceiptRowModel)this.first, (Modifier.a_2)this.second, composer, flags);
         return Unit.INSTANCE;
      }
      }
   }

   /**
    * kind must match the slot types: for kinds 0, 1 and the default, first is the list, the menu
    * actions or the row model, and second is the callback, the menu data or the modifier.
    */
   public FormComposeLambda(Object first, int flags, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }
}
