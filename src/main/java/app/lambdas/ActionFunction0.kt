/*
 * Bundles nine no-argument actions behind one function object. The primary constructor stores
 * three captured values and a kind code, and invoke casts those values back to whatever types the
 * chosen branch needs. Branches 0 through 8 are handled explicitly, and any other code falls to
 * the last branch. Because of this, a kind that does not match its captures fails with a
 * ClassCastException when invoked, not when constructed. The captured fields are never reassigned;
 * side effects go only to the objects they reference.
 */
package app.lambdas

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.y_2
import androidx.work.A_2
import androidx.work.Data
import androidx.work.q_2
import androidx.work.impl.model.WorkSpec
import bindings.StepBinding
import bounds.BoundsProvider
import app.connection.CaptureUi
import app.connection.ContentLoader
import checks.Preconditions
import choice.ChoiceState
import com.braze.Braze
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.c_2
import com.jalrador.sdk2.inquiry.selfie.d_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import components.ComponentAction
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import app.dispatch4.AppHelpers
import helpers.StateAction
import inquiry.StepScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import progress.ProgressEntry
import app.ui.lambdas.ScreenState
import scroll.BringIntoViewHandler
import updates.ProgressUpdater
import views.ScreenViews
import workflow.ActionHandler
import java.util.Objects
import java.util.UUID

/**
 * Several no-argument actions share this one type; [kind] selects the one that runs and
 * [first], [second] and [third] hold what it captured.
 */
class ActionFunction0(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * Stores onPrimary in first, state in second and onSecondary in third, which are the slots
     * branch 6 reads; swapping them would run the wrong callback or fail the ChoiceState cast.
     */
    constructor(
        state: ChoiceState?,
        onPrimary: Function0<*>?,
        onSecondary: Function0<*>?
    ) : this(onPrimary, state, onSecondary, 6)

    /**
     * Each branch casts its captures unchecked, so a null or wrongly typed capture throws here,
     * and the result is Unit, null or the callee's own return value depending on the branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Runs the captured callback first, then opens a deeplink only when the card's action
            // is a Deeplink with a non-null uri. The action must be null or a Deeplink, since the
            // cast to Deeplink? rejects any other type.
            0 -> {
                (first as Function0<*>).invoke()
                val action = (second as ContentCard).action as ContentCardAction.Deeplink?
                if (action != null) {
                    val uri = action.uri
                    if (uri != null) {
                        // The stored string is parsed into a Uri and opened with the Context
                        // captured in third, passing null as the last argument.
                        AppHelpers.openUriOrFallback(Uri.parse(uri), third as Context, null)
                    }
                }
                return Unit
            }
            1 -> {
                // Loads content for the owner of the captured ScreenState using the event payload
                // and government-id props, always with true as the final argument.
                ContentLoader.load(
                    (first as ScreenState).owner,
                    second as ActionHandler.EventPayload,
                    third as CaptureUi.GovernmentIdStepProps,
                    true
                )
                return Unit
            }
            2 -> {
                val handler = first as BringIntoViewHandler
                // When localRectOf yields null, that null becomes the branch's result and no
                // translation is attempted.
                val localRect = BringIntoViewHandler.localRectOf(
                    handler,
                    second as NodeCoordinator,
                    third as BoundsProvider
                ) ?: return null
                val node = handler.node
                // A zero size means the node has not been measured and placed, so any position
                // derived from it would be meaningless; this case is reported through
                // Preconditions.throwIllegalState.
                if (node.size == IntSize.Zero) {
                    Preconditions.throwIllegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                // Move the rect by the negated position of the placed node.
                return localRect.translate(-node.positionOf(node.size, IntOffset.Zero, localRect))
            }
            // Saves progress for one work item inside a single database transaction, looking the
            // spec up by the UUID's string form.
            3 -> {
                val updater = first as ProgressUpdater
                val id = second as UUID
                val workSpecId = id.toString()
                q_2.a()
                id.toString()
                val data = third as Data
                Objects.toString(data)
                val database = updater.workDatabase
                database.beginTransaction()
                try {
                    // A missing spec throws the setProgressAsync message inside the try, so the
                    // catch rethrows it and the transaction is ended without being marked
                    // successful.
                    val spec: WorkSpec = database.x().j(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Only a RUNNING spec gets a ProgressEntry keyed by the same id string; in any
                    // other state nothing is written, yet the transaction still commits.
                    if (spec.b == A_2.c_2.RUNNING) {
                        database.w().c(ProgressEntry(workSpecId, data))
                    } else {
                        q_2.a()
                    }
                    // Marking success only after the lookup and optional write means that skipping
                    // this call leaves endTransaction to roll everything back.
                    database.setTransactionSuccessful()
                } catch (e: Throwable) {
                    // Every failure is rethrown unchanged, so callers see the original exception.
                    q_2.a()
                    throw e
                } finally {
                    // Runs on both success and failure, so the transaction is always closed before
                    // the branch returns or throws.
                    database.endTransaction()
                }
                return null
            }
            4 -> {
                // Returns the result of Braze.a0 on the captured instance and two strings as is.
                return Braze.a0(first as Braze, second as String, third as String)
            }
            5 -> {
                val sink = (first as ActionHandler.EventPayload).context.actionSink()
                val state = third as StepScreen.State
                val screen = second as StepScreen
                // Sends to the payload context's action sink a message built from the screen and a
                // StateAction with code 6 that carries the screen and its captured state.
                sink.send(c0_2.d(screen, StateAction(6, screen, state)))
                return Unit
            }
            6 -> {
                // A Primary selection runs the callback in first and a Secondary selection runs
                // the one in third.
                val selection = (second as ChoiceState).selection
                if (selection is ChoiceState.Selection.Primary) {
                    (first as Function0<*>).invoke()
                } else {
                    // Any other selection type throws NoWhenBranchMatchedException, the same
                    // outcome as an exhaustive when.
                    if (selection !is ChoiceState.Selection.Secondary) {
                        throw NoWhenBranchMatchedException()
                    }
                    (third as Function0<*>).invoke()
                }
                return Unit
            }
            7 -> {
                // Launches the d_2 block through first on Dispatchers.Main with the capture and
                // state; the job is not kept, and invoke returns without waiting for it.
                val capture = second as c_2
                val state = third as u_2.d_2.c_2.b_2
                (first as y_2).launch(
                    Dispatchers.Main,
                    block = d_2(capture, state, null) as (suspend CoroutineScope.() -> Unit)
                )
                return Unit
            }
            8 -> {
                val selfie = first as u_2
                val context = selfie.a
                val step = third as u_2.b_2
                // Passes selfie.a and the result of selfie.h for the step, together with the
                // payload and step, on to E_2.e.
                val hasStep = selfie.h(step)
                E_2.e(context, second as ActionHandler.EventPayload, step, hasStep)
                return Unit
            }
            else -> {
                // Reached for every kind outside 0 to 8. The overlay is adjusted only when it
                // exists, but the component action below runs either way.
                val view: View? = (first as ScreenViews).overlayView
                if (view != null) {
                    val params = view.layoutParams as ConstraintLayout.LayoutParams
                    // In ConstraintLayout a size of 0 means match constraints, so the overlay
                    // takes its size from the four constraints set to the content view's id.
                    params.height = 0
                    params.width = 0
                    val binding = third as StepBinding
                    params.i = binding.contentView.id
                    val contentView = binding.contentView
                    params.l = contentView.id
                    params.t = contentView.id
                    params.v = contentView.id
                    // Reassigning layoutParams makes the view apply the edited params and request
                    // a new layout.
                    view.layoutParams = params
                }
                (second as ComponentAction).perform()
                return Unit
            }
        }
    }
}
