/*
 * Lets either of two composables be passed wherever a Composer-and-change-count callback is
 * expected. The constructor chosen fixes variant, and invoke casts model and callback back to the
 * types that constructor stored. Both branches pass a fixed flags value rather than the caller's
 * change count.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import io.bratavo.voi.payment.ui.edit.EditPaymentsScreenKtKt;
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.talvivia.viewmodel.TalviViaViewModel;

/**
 * Variant 0 renders ShareTripStatus from a TalviViaState, and variant 1 renders
 * EditPaymentsScreen. callback holds a Function1 in variant 0 but the second Function0 in variant
 * 1.
 */
public final class EditPaymentsContentWrapper implements Function2 {
   public final int variant;
   public final Object model;
   public final Function callback;
   public final Function0 action;

   /**
    * changed is accepted but not stored.
    */
   public EditPaymentsContentWrapper(TalviViaViewModel.TalviViaState state, Function1 callback, Function0 action, int changed) {
      this.variant = 0;
      this.model = state;
      this.callback = callback;
      this.action = action;
   }

   /**
    * action holds the first Function0 and callback the second, and invoke passes them back in that
    * same order.
    */
   public EditPaymentsContentWrapper(EditPaymentsViewModel viewModel, Function0 action, Function0 secondAction, int changed) {
      this.variant = 1;
      this.model = viewModel;
      this.action = action;
      this.callback = secondAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // changedArg is cast only to check that it is a Number; anything else throws
      // ClassCastException before any branch runs.
      switch(variant) {
         case 0: {
            int flags = ComposeUtils.interleaveBits(1);
            Function1 callback = (Function1)this.callback;
            Function0 action = this.action;
            ShareTripStatusComponentKtKt.ShareTripStatus((TalviViaViewModel.TalviViaState)this.model, callback, action, composer, flags);
            return Unit.INSTANCE;
         }
         // Only the second constructor sets a non-zero variant, so this branch always has an
         // EditPaymentsViewModel in model.
         default: {
            int flags = ComposeUtils.interleaveBits(1);
            EditPaymentsScreenKtKt.EditPaymentsScreen((EditPaymentsViewModel)this.model, this.action, (Function0)this.callback, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
