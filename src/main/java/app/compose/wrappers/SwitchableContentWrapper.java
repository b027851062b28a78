/*
 * Acts as a Composer-and-change-count callback for three composables with different argument
 * lists. Their values are kept in shared untyped fields, and invoke uses variant to choose which
 * composable to call and how to cast the fields back. Variants 0 and 1 return from inside the
 * switch, and variant 2 falls through to the TaggedHeader call after it.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.talvivia.viewmodel.TalviViaViewModel;

import app.ui.tooltip.SettingsComponentsKt;

import cyrazo.AddCyrazoRecurringScreenKt;
import cyrazo.AddCyrazoRecurringViewModel;

/**
 * Each constructor fixes the variant: 0 for ContactPicker, 1 for AddCyrazoRecurringScreen, 2 for
 * TaggedHeader. The fields change meaning per variant, so every cast in invoke must match what
 * that constructor stored.
 */
public final class SwitchableContentWrapper implements Function2 {
   public final int variant;
   public final Object first;
   public final Object second;
   public final Function0 action;
   public final Object third;

   public SwitchableContentWrapper(TalviViaViewModel.TalviViaState state, Function1 callback, Function0 action, Function0 secondAction, int changed) {
      this.variant = 0;
      this.first = state;
      this.second = callback;
      this.action = action;
      // In this variant, third holds the second callback, which invoke casts back to Function0.
      this.third = secondAction;
   }

   public SwitchableContentWrapper(AddCyrazoRecurringViewModel viewModel, Function0 action, Function0 secondAction, Function2 content, int changed) {
      this.variant = 1;
      this.first = viewModel;
      this.action = action;
      this.third = secondAction;
      // second holds the content lambda and third the second callback; they are assigned in a
      // different order from the parameter list, and invoke reads them from these same fields.
      this.second = content;
   }

   public SwitchableContentWrapper(String firstText, String secondText, String thirdText, Function0 action, int changed) {
      this.variant = 2;
      this.first = firstText;
      this.second = secondText;
      // The three strings land in first, second and third, and invoke passes them to TaggedHeader
      // in that order.
      this.third = thirdText;
      this.action = action;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
         case 0: {
            Composer composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            // ContactPicker receives the constant 385, unlike the 1 used by the other two
            // branches; the caller's change count is not used.
            int flags = ComposeUtils.interleaveBits(385);
            Function0 action = this.action;
            Function0 secondAction = (Function0)this.third;
            ContactPickerKtKt.ContactPicker((TalviViaViewModel.TalviViaState)this.first, (Function1)this.second, action, secondAction, composer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            ((Number)changedArg).intValue();
            int flags = ComposeUtils.interleaveBits(1);
            AddCyrazoRecurringViewModel viewModel = (AddCyrazoRecurringViewModel)this.first;
            Function0 secondAction = (Function0)this.third;
            Function2 content = (Function2)this.second;
            AddCyrazoRecurringScreenKt.AddCyrazoRecurringScreen(viewModel, this.action, secondAction, content, composer, flags);
            return Unit.INSTANCE;
         }
      }

      // Only variant 2 reaches this point, because the other constructors set 0 or 1 and those
      // cases return above.
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      int flags = ComposeUtils.interleaveBits(1);
      String thirdText = (String)this.third;
      Function0 action = this.action;
      SettingsComponentsKt.TaggedHeader((String)this.first, (String)this.second, thirdText, action, composer, flags);
      return Unit.INSTANCE;
   }
}
