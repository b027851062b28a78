/*
 * Bundles a branch number with two untyped arguments so that one no-argument callback type can run
 * thirteen numbered actions plus a fallback. invoke switches on variant and casts first and second
 * to the types that branch expects. Branches 0, 2, 3, 11 and the default act for their effect and
 * return Unit. Branch 5 computes a selection-handle offset. The others forward both values to
 * another function and return its result. The casts are checked only when invoke runs, so a router
 * built with a wrong pair fails at that point with ClassCastException, not at construction.
 */
package app.compose.wrappers;

import android.content.Intent;

import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.braze.Braze;
import com.braze.models.IPropertiesObject;
import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage;
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.LocalImageComponentStyle;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

import coroutines.CoroutineLauncher;

import home.nav.HomeNavKey;

import app.inquiry.binding.TextFieldOrAnimationBinding;

import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel;
import io.bratavo.voi.payment.ui.add.card.jalrivia.SubmitNonceContinuation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import layout.PackedSize2;

import app.inquiry.style.LottieStyles;

import identity.verification.compose.BackStack;

import org.json.JSONObject;

import app.payment2.CardNonce;

import app.talvivia.viewmodel.EmergencyParkConfirmCoroutine;
import app.talvivia.viewmodel.TalviViaViewModel;

import toast.ToastMessage;

import app.connection.ConnectionState;

public final class ActionRouter implements Function0 {
   /**
    * Picks the branch in invoke; any value outside 0 to 12 runs the default branch.
    */
   public final int variant;
   /**
    * Cast to a different type in each branch, and some branches pass it after second rather than
    * before.
    */
   public final Object first;
   public final Object second;

   public ActionRouter(int variant, Object first, Object second) {
      this.variant = variant;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      Object first = this.first;
      Object second = this.second;
      switch(this.variant) {
         case 0: {
            TalviViaViewModel viewModel = (TalviViaViewModel)first;
            ToastMessage toast = (ToastMessage)second;
            // The toast travels into the coroutine along with the view model; whatever launch
            // returns is discarded, and invoke returns Unit.
            CoroutineLauncher.launch$default(viewModel, null, null, new EmergencyParkConfirmCoroutine(viewModel, toast, null), 3);
            return Unit.INSTANCE;
         }
         case 1:
            // The Intent from first comes before the Braze instance from second, and the call's
            // result is returned unchanged.
            return Braze.P((Intent)first, (Braze)second);
         case 2: {
            // The binding's view field must hold a ThemeableLottieAnimationView, or this cast
            // throws ClassCastException.
            ThemeableLottieAnimationView animationView = (ThemeableLottieAnimationView)((TextFieldOrAnimationBinding)first).view;
            LocalImageComponentStyle styles = ((LocalImage)second).getStyles();
            String[] primaryColors = new String[]{"#190051"};
            String[] secondaryColors = new String[]{"#AA84FF"};
            String[] emptyColors = new String[0];
            // Two fixed one-element colour arrays and two empty arrays go in together with the
            // component's styles and the view, so the result depends on the LocalImage's styles as
            // well as on these constants.
            LottieStyles.applyWhenLaidOut(styles, animationView, primaryColors, secondaryColors, new String[0], emptyColors);
            return Unit.INSTANCE;
         }
         case 3:
            ((BackStack)first).remove((HomeNavKey.Destination)second);
            return Unit.INSTANCE;
         case 4:
            return com.braze.events.d_2.b((Class)first, (com.braze.events.d_2)second);
         case 5: {
            // Position of the dragged selection handle; unspecified when nothing is selected or dragged.
            long packed = ((PackedSize2)((MutableState)second).getValue()).packedValue();
            Rect rect = androidx.compose.foundation.text.selection.l_2.a;
            androidx.compose.foundation.text.selection.k manager = (androidx.compose.foundation.text.selection.k)first;
            // A null selection short-circuits before the handle is read, so the handle is only
            // queried while something is selected.
            Selection selection = manager.s();
            long position;
            if (selection == null) {
               position = Offset.c;
            } else {
               // Even when a selection exists, having no active handle gives the same fallback
               // offset as having no selection.
               Handle handle = manager.p();
               if (handle == null) {
                  position = Offset.c;
               } else {
                  // The handle's ordinal goes through a lookup table, so the case numbers below
                  // follow that table and not the enum's declaration order.
                  switch(androidx.compose.foundation.text.selection.l_2.a_2.$SwitchMap$androidx$compose$foundation$text$Handle[handle.ordinal()]) {
                     case 1:
                        // One handle kind is measured against selection.d() and the other against
                        // selection.b(), both with the same packed drag position.
                        position = androidx.compose.foundation.text.selection.l_2.b(manager, packed, selection.d());
                        break;
                     case 2:
                        position = androidx.compose.foundation.text.selection.l_2.b(manager, packed, selection.b());
                        break;
                     case 3:
                        // Reaching the third mapped handle kind throws IllegalStateException, so
                        // this branch must never run while a cursor handle is active.
                        throw new IllegalStateException("SelectionContainer does not support cursor".toString());
                     default:
                        // A mapped value outside 1 to 3 throws NoWhenBranchMatchedException.
                        throw new NoWhenBranchMatchedException();
                  }
               }
            }

            // The primitive long is boxed into an Offset because invoke has to return an Object.
            return new Offset(position);
         }
         case 6:
            return com.braze.managers.r.a((com.braze.managers.r)first, (com.braze.models.k)second);
         case 7:
            // The order is reversed here: second goes first, and first, which must be a String,
            // goes second.
            return IPropertiesObject.a(second, (String)first);
         case 8:
            return com.braze.models.outgoing.event.a_2.b((String)first, (JSONObject)second);
         case 9:
            // The keyboard controller from second is passed before the Function0 from first.
            return SignUpScreenKt.p((SoftwareKeyboardController)second, (Function0)first);
         case 10:
            return PaymentMethodVerticalLayoutUIKt.i((Function1)first, (DisplayableSavedPaymentMethod)second);
         case 11: {
            CardNonce nonce = (CardNonce)second;
            AddJalriViaCardViewModel viewModel = (AddJalriViaCardViewModel)first;
            // getClass() throws NullPointerException here if the view model is null, before any
            // coroutine is launched.
            viewModel.getClass();
            CoroutineLauncher.launch$default(viewModel, null, null, new SubmitNonceContinuation(viewModel, nonce, null), 3);
            return Unit.INSTANCE;
         }
         case 12:
            return com.braze.triggers.managers.a_2.a((com.braze.triggers.actions.a_2)first, (String)second);
         default: {
            // second must really be a ReviewState despite the intermediate ConnectionState cast. A
            // copy is built with null and false for two of its parameters and handed to first's b
            // method.
            ConnectionState.ReviewState reviewState = ConnectionState.ReviewState.copy$default((ConnectionState.ReviewState)(ConnectionState)second, null, false, 1791);
            ((com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2)first).b(reviewState);
            return Unit.INSTANCE;
         }
      }
   }
}
