/*
 * Adapts several composable screens and two data-mapping functions to a single two-argument
 * callback type. invoke switches on variant. Branches 0 to 4 treat the arguments as a Composer and
 * a change count, and call a composable with first and second. Branches 5 and 6 treat the
 * arguments as data and forward them together with the stored pair. The default branch passes the
 * Composer and the unboxed change value to PrimaryButton.c and returns its result. The stored
 * fields are cast separately in each branch, so a mismatched pair fails only when invoked.
 */
package app.compose.wrappers;

import android.content.Context;

import androidx.compose.runtime.Composer;

import animation.AnimatedContainer;

import com.stripe.android.core.strings.ResolvableString;
import com.stripe.android.link.LinkController;
import com.stripe.android.link.LinkControllerInteractor;
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

import app.compose.util.ComposeUtils;

import app.contentcard.ContentCard;

import app.embed.EmbedConfig;
import app.embed.EmbedSurfaceKt;
import app.embed.StretchedEmbedConfig;

import io.bratavo.oyster.Gen;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

import app.ui.lambdas2.MapControlsKt;

import app.talvivia.viewmodel.LocationTrackingViewModel;

import app.compose2.LinkedTextBlockKt;

public final class ComposableRouter implements Function2 {
   public final int variant;
   public final Object first;
   public final Object second;

   public ComposableRouter(int variant, Object first, Object second) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   /**
    * Stores the same fields as the other constructor, with its arguments in a different order;
    * changed is accepted but not kept.
    */
   public ComposableRouter(Object first, int changed, int variant, Object second) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object firstArg, Object secondArg) {
      int variant = this.variant;
      switch(variant) {
         case 0: {
            Composer composer = (Composer)firstArg;
            ((Number)secondArg).intValue();
            // The incoming change count is read only for its cast, which throws ClassCastException
            // on a non-Number. The flags passed on come from a fixed constant, so the caller's
            // value does not reach the screen.
            int flags = ComposeUtils.interleaveBits(1);
            TalviViaScreenKt.TalviViaScreen((LocationTrackingViewModel)this.first, (Function0)this.second, composer, flags);
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer)firstArg;
            ((Number)secondArg).intValue();
            int flags = ComposeUtils.interleaveBits(1);
            MapControlsKt.ExpandableNotice((ContentCard)this.first, (Function0)this.second, composer, flags);
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer)firstArg;
            ((Number)secondArg).intValue();
            // This branch uses the constant 7 where the other composable branches here use 1.
            int flags = ComposeUtils.interleaveBits(7);
            ((AnimatedContainer)this.first).Content((Function0)this.second, composer, flags);
            return Unit.INSTANCE;
         }
         case 3: {
            Composer composer = (Composer)firstArg;
            ((Number)secondArg).intValue();
            int flags = ComposeUtils.interleaveBits(1);
            EmbedConfig config = (EmbedConfig)this.second;
            EmbedSurfaceKt.RenderEmbed((Gen.EmbedNode)this.first, config, composer, flags);
            return Unit.INSTANCE;
         }
         case 4: {
            Composer composer = (Composer)firstArg;
            ((Number)secondArg).intValue();
            int flags = ComposeUtils.interleaveBits(1);
            StretchedEmbedConfig config = (StretchedEmbedConfig)this.second;
            // LinkedTextBlock receives a StretchedEmbedConfig, not the EmbedConfig type that
            // branch 3 uses.
            LinkedTextBlockKt.LinkedTextBlock((Gen.TextNode)this.first, config, composer, flags);
            return Unit.INSTANCE;
         }
         case 5: {
            // Here the call arguments are a link account and an interactor state, not a Composer;
            // first and second supply a Context and an icon loader.
            LinkController.LinkAccount account = (LinkController.LinkAccount)firstArg;
            LinkControllerInteractor.State state = (LinkControllerInteractor.State)secondArg;
            return LinkControllerInteractor.b((Context)this.first, (PaymentSelection.IconLoader)this.second, account, state);
         }
         case 6: {
            List list = (List)firstArg;
            List otherList = (List)secondArg;
            // Both lists come from the caller, while the helper and the state flow come from the
            // stored fields.
            return DefaultEmbeddedContentHelper.c((DefaultEmbeddedContentHelper)this.first, (StateFlow)this.second, list, otherList);
         }
         default: {
            Composer composer = (Composer)firstArg;
            // Unlike the other composable branches, the caller's changed value is unboxed and
            // passed through as is; a null secondArg throws NullPointerException during unboxing.
            int changed = (Integer)secondArg;
            return PrimaryButton.c((ResolvableString)this.first, (PrimaryButton)this.second, composer, changed);
         }
      }
   }
}
