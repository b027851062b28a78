package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import bottomsheet.BottomSheetContent;

import composables.ComposableLambda;

import app.compose.util.ComposeUtils;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.talvivia.viewmodel.TalviViaViewModel;

/**
 * What first, second and function hold depends on the variant. Variant 0 expects a
 * TalviViaState, a Function1 and a Function0. Any other value expects ComposableLambdas in
 * first and function and a Modifier in second. A mismatch fails with ClassCastException only when
 * invoked.
 */
public final class ContentWrapper implements Function2 {
   public final int variant;
   public final Object first;
   public final Object second;
   public final Function function;

   public ContentWrapper(Object first, Object second, Function function, int changed, int variant) {
      this.variant = variant;
      this.first = first;
      this.second = second;
      this.function = function;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      switch(variant) {
         case 0: {
            int flags = ComposeUtils.interleaveBits(1);
            Function1 callback = (Function1)this.second;
            Function0 action = (Function0)this.function;
            ContactPickerKt.ContactPickerSection((TalviViaViewModel.TalviViaState)this.first, callback, action, composer, flags);
            return Unit.INSTANCE;
         }
         default: {
            // This branch uses a different flag input than the contact picker branch. Keep each
            // value tied to its own callee.
            int flags = ComposeUtils.interleaveBits(391);
            ComposableLambda firstContent = (ComposableLambda)this.first;
            ComposableLambda secondContent = (ComposableLambda)this.function;
            BottomSheetContent.Content(firstContent, (Modifier)this.second, secondContent, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
