/*
 * Bundles several no-argument callbacks into one Function0 whose constructor stores a kind
 * selector and two untyped slots, target and value. invoke switches on kind and casts both slots
 * to the types that branch expects. The branches set a Compose state and notify a listener,
 * advance a consent sheet view model, pass an item id on, return a string with a fallback, or
 * forward to static helpers. Any kind above 4, and any negative kind, takes the default branch.
 * Slots whose types do not match the kind fail with ClassCastException when invoke runs, not at
 * construction.
 */
package app.lambdas;

import actions.ActionHandler;

import androidx.compose.foundation.text.T0_2;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.AnnotatedString;

import app.webrtc.ElementPayload;

import com.braze.managers.g0_2;
import com.jalrador.sdk2.inquiry.selfie.E_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import feedback.model.SignalQuality;

import identityverification.ConsentSheetViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ride.pass.SolvaRenFeedbackItemDisplay;

public final class ActionLambda implements Function0 {
   public final int kind;
   public final Object target;
   public final Object value;

   public ActionLambda(int kind, Object target, Object value) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
      // The shared state is set to BAD before the callback runs, so a listener that reads that
      // state already sees the new quality.
      case 0: {
         SignalQuality quality = SignalQuality.BAD;
         ((MutableState)this.value).setValue(quality);
         ((Function1)this.target).invoke(quality);
         return Unit.INSTANCE;
      }
      case 1: {
         // The phase comes from the state snapshot held in value, and the view model's live phase
         // is then checked again. advance runs only when both phases are the same type, so a tap
         // that arrives after the sheet has moved on does nothing.
         ConsentSheetViewModel.ConsentPhase phase = ((ConsentSheetViewModel.ConsentUiState)((MutableState)this.value).getValue()).phase;
         boolean isPrompt = phase instanceof ConsentSheetViewModel.ConsentPhase.ConsentPrompt;
         ConsentSheetViewModel viewModel = (ConsentSheetViewModel)this.target;
         if (isPrompt) {
            if (viewModel.currentState().phase instanceof ConsentSheetViewModel.ConsentPhase.ConsentPrompt) {
               viewModel.advance();
            }
         } else if (phase instanceof ConsentSheetViewModel.ConsentPhase.ExpandedSheetState && viewModel.currentState().phase instanceof ConsentSheetViewModel.ConsentPhase.ExpandedSheetState) {
            viewModel.advance();
         }

         return Unit.INSTANCE;
      }
      case 2:
         // Returns whatever the static call on g0_2 returns. value must be an Integer, or the cast
         // fails.
         return g0_2.a((g0_2)this.target, (Integer)this.value);
      case 3: {
         String id = ((SolvaRenFeedbackItemDisplay)this.value).id;
         ((Function1)this.target).invoke(id);
         return Unit.INSTANCE;
      }
      // The text state's AnnotatedString is preferred. When target is null or its e() returns
      // null, the value slot is returned instead.
      case 4: {
         T0_2 textState = (T0_2)this.target;
         AnnotatedString string;
         if (textState != null) {
            string = textState.e();
            if (string != null) {
               return string;
            }
         }

         string = (AnnotatedString)this.value;
         return string;
      }
      default: {
         // The payload field is taken from the value slot and handed, together with the event
         // payload in target, to a static call. This branch returns Unit.
         ElementPayload payload = ((u_2)this.value).p;
         E_2.d((ActionHandler.EventPayload)this.target, payload);
         return Unit.INSTANCE;
      }
      }
   }
}
