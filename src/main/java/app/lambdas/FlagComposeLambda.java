/*
 * Restarts one of two composables that take a boolean flag: kind 0 redraws the end-ride summary
 * content and kind 1 the login info banner. The constructor that is called fixes the kind. Both
 * branches rebuild the change flags from the stored changed mask with its lowest bit forced on and
 * return Unit. They use the incoming Integer only to dereference it.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.endride.summary.EndRideSummaryDetailLayoutModel;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import login.LoginScreenKt;

import uikit.ComposableLambda2;

public final class FlagComposeLambda implements Function2 {
   public final int kind;
   public final Object target;
   public final boolean flag;
   public final Function callback;
   /**
    * Change mask captured when the lambda is created. invoke ORs in 1 before passing it through
    * ComposeUtils.interleaveBits, so the low bit is always set.
    */
   public final int changed;

   public FlagComposeLambda(EndRideSummaryDetailLayoutModel model, boolean flag, Function1 callback, int changed) {
      this.kind = 0;
      this.target = model;
      this.flag = flag;
      this.callback = callback;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      Integer changedValue = (Integer)changedArg;
      switch (kind) {
      case 0: {
         // Unboxing here only makes a null argument throw NullPointerException. The incoming value
         // itself is not used.
         changedValue.intValue();
         int flags = ComposeUtils.interleaveBits(this.changed | 1);
         EndRideFeedbackKt.summaryContent((EndRideSummaryDetailLayoutModel)this.target, this.flag, (Function1)this.callback, composer, flags);
         return Unit.INSTANCE;
      }
      default: {
         changedValue.getClass();
         int flags = ComposeUtils.interleaveBits(this.changed | 1);
         ComposableLambda2 content = (ComposableLambda2)this.callback;
         LoginScreenKt.InfoBanner(this.flag, (Modifier)this.target, content, composer, flags);
         return Unit.INSTANCE;
      }
      }
   }

   /**
    * Kind 1 reuses target for the Modifier and callback for the banner content, so invoke casts
    * those slots back to these types.
    */
   public FlagComposeLambda(boolean flag, Modifier modifier, ComposableLambda2 content, int changed) {
      this.kind = 1;
      this.flag = flag;
      this.target = modifier;
      this.callback = content;
      this.changed = changed;
   }
}
