/*
 * Shares one no-argument callback among three handlers chosen by kind, with owner, target and
 * extra cast per branch. Kind 0 sends a value to the event context's accumulated results. Kind 1
 * returns the result of StateFlowsKt.e over two state flows. Any other kind queues a dialog on a
 * rides view model's dialog queue.
 */
package inquiry.steps.actions;

import com.stripe.android.uicore.utils.StateFlowsKt;

import app.ui.callbacks2.LambdaDispatcher;
import childseat.ChildSeatConfirmer;
import dialogs.DialogQueue;
import io.bratavo.oyster.ThemedColorHolder;
import io.bratavo.voi.ride.rides2.RideDialog;
import io.bratavo.voi.ride.rides2.RidesViewModel;
import lambdas.IndexedCallback;
import workflow.AccumulatedResult;
import workflow.Events;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class DispatchingThunk implements Function0 {

  public final int kind;

  public final Object owner;

  public final Object target;

  public final Object extra;

  /**
   * As in DispatchingFunction, kind is the last constructor argument.
   */
  public DispatchingThunk(Object owner, Object target, Object extra, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        AccumulatedResult results = ((Events.EventPayload) this.owner).context.results();
        ActionPayload payload = (ActionPayload) this.extra;
        LambdaDispatcher dispatcher = new LambdaDispatcher(payload, 8);
        // The payload is wrapped in a LambdaDispatcher and paired with the target handler through
        // c0_2.d, and that result is what gets sent.
        results.send(com.google.android.gms.internal.measurement.c0_2.d((ActionHandler) this.target, dispatcher));
        return Unit.INSTANCE;
      }
      case 1: {
        StateFlow first = (StateFlow) this.target;
        StateFlow second = (StateFlow) this.extra;
        // This is the only branch whose return value is not Unit; it passes StateFlowsKt.e's
        // result straight back.
        return StateFlowsKt.e((Function2) this.owner, first, second);
      }
      default: {
        RidesViewModel viewModel = (RidesViewModel) this.owner;
        DialogQueue dialogQueue = viewModel.dialogQueue;
        ChildSeatConfirmer confirmer = (ChildSeatConfirmer) this.extra;
        IndexedCallback callback = new IndexedCallback(14, viewModel, confirmer);
        ThemedColorHolder colors = (ThemedColorHolder) this.target;
        RideDialog.BackendDocumentDialog dialog = new RideDialog.BackendDocumentDialog(colors, callback);
        // The view model and confirmer go into an IndexedCallback, which the dialog holds
        // alongside the target's colours. The dialog is posted with a null first argument.
        dialogQueue.post(null, dialog);
        return Unit.INSTANCE;
      }
    }
  }
}
