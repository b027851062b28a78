/*
 * Bundles three captured objects with a kind code so that one of five unrelated actions can run
 * later as a Function0. Each branch casts the untyped fields to what its action needs, and the
 * role of first, second and third changes from branch to branch. The constructor's caller must
 * therefore pass objects matching the chosen kind. Kind 0 returns the Braze helper's result, and
 * every other branch performs its side effect and returns Unit.
 */
package app.callbacks7;

import android.content.Context;

import app.actions.ActionDispatcher;
import app.connection.CaptureUi;
import app.connection.ConnectionState;
import app.coroutines.CoroutineLauncher;
import app.pending.EmbedResolver;
import app.pending.PendingResult2;
import app.ui.lambdas.VideoCaptureModeResolver;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import com.braze.Braze;
import com.braze.events.IValueCallback;
import com.google.android.gms.internal.measurement.c0_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel;
import io.bratavo.voi.payment.ui.add.card.jalrivia.ExchangeInnerContinuation;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import workflow2.WorkflowContextAdapter;

public final class MultiActionTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiActionTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Braze braze = (Braze) this.second;
                // Here the list comes from first and the Braze instance from second. This is the
                // reverse of the later branches, where first holds the main object.
                return Braze.o0((List) this.first, braze, (IValueCallback) this.third);
            case 1:
                u_2 flow = (u_2) this.first;
                Context context = flow.a;
                u_2.b_2 mode = (u_2.b_2) this.third;
                boolean allowed = flow.h(mode);
                com.jalrador.sdk2.inquiry.selfie.E_2.e(context, (EmbedResolver.RatingState) this.second, mode, allowed);
                return Unit.INSTANCE;
            case 2:
                String second = (String) this.second;
                String third = (String) this.third;
                AddJalriViaCardViewModel viewModel = (AddJalriViaCardViewModel) this.first;
                // Launches the continuation on the view model through CoroutineLauncher with both
                // strings captured. invoke returns Unit right after the launch call.
                CoroutineLauncher.launch(viewModel, null, null, new ExchangeInnerContinuation(viewModel, second, third, null), 3);
                return Unit.INSTANCE;
            case 3:
                // Takes the pending result from the rating state's host and wraps the connection
                // state in an ActionDispatcher with code 22. It then delivers the value built from
                // the capture UI and that dispatcher.
                PendingResult2 pending = ((EmbedResolver.RatingState) this.first).host.pending();
                ConnectionState state = (ConnectionState) this.third;
                ActionDispatcher dispatcher = new ActionDispatcher(state, 22);
                pending.deliver(c0_2.d((CaptureUi) this.second, dispatcher));
                return Unit.INSTANCE;
            default:
                // second must be a ClassifiedState, and the double cast throws ClassCastException
                // for any other ConnectionState. The adapter, resolver and logger are read from
                // the scope's fields b, s and q before the continue handler is called.
                ConnectionState.ClassifiedState classified = (ConnectionState.ClassifiedState) (ConnectionState) this.second;
                com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2 scope = (com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2) this.third;
                WorkflowContextAdapter<ConnectionState> adapter = scope.b;
                VideoCaptureModeResolver resolver = scope.s;
                TrackingEventsLogger logger = scope.q;
                GovernmentIdRenderHelpers.onContinueClicked((CaptureUi.GovernmentIdStepProps) this.first, classified, adapter, resolver, logger);
                return Unit.INSTANCE;
        }
    }
}
