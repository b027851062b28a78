/*
 * Uses one Function1 as many different callbacks: caseIndex picks the branch, first and second
 * hold the values captured for it, and p1 is the argument supplied at call time. Each branch casts
 * these to its own types, so the caseIndex and the captured values must be paired correctly, or a
 * ClassCastException is thrown. Branches range from database updates and coroutine launches to
 * state-holder writes and delegations to library helpers. Some return Unit, while others return
 * the delegated call's result. Branch 15 can also be built through the secondary constructor,
 * which fixes the index and the order of the values.
 */
package app.ui.callbacks

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.k4_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.i0_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.lifecycle.Y_2
import camera.CameraSession
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherKt
import com.stripe.android.paymentsheet.databinding.StripeFragmentPrimaryButtonContainerBinding
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt
import com.stripe.android.ui.core.cardscan.CardScanGoogleLauncher
import com.stripe.android.uicore.elements.compat.CompatTextFieldKt
import com.jalrador.sdk2.inquiry.document.step.`a_2$a`
import concurrency.DispatcherProvider
import concurrency.Launcher
import concurrency.StartMode
import db.Connections
import detection.DetectionError
import errors.OutcomeErrors
import flags.FeatureToggles
import flags.ToggleSettings
import flows.SourceFlow
import focus.FocusTask
import interaction.Interactions
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.directions.DirectionsViewModel
import listing.EntryContent
import listing.EntryContentType
import listing.ListingState
import loading.LoadState
import machine.Action
import model.ResultStepState
import model.StepState
import picker.PickerItem
import app.sna.Outcome
import runner.SelfieRunner
import sqlite.Connection
import steps.StepActions
import steps.StepMachine
import steps.UpdateStateAction
import text.SetTextTask
import upload.UploadWorker
import util.Booleans
import work.StateConverter
import java.util.UUID
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

/** Shared callback whose behaviour is selected by [caseIndex]. */
class DispatchFunction1(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    /**
     * Fixes caseIndex to 15 and swaps the order of the arguments: the loader becomes first and the
     * view model second, which is what branch 15 casts them to.
     */
    constructor(
        currentHost: DirectionsViewModel,
        namedLoader: androidx.lifecycle.J_2<*>
    ) : this(
        caseIndex = 15,
        first = namedLoader,
        second = currentHost
    )

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val it = p1 as Unit
                val lifecycleOwner = first as androidx.lifecycle.J_2<Boolean?>
                // The Unit argument is ignored; the evaluator's input is read from its own
                // currentInput, and it is evaluated only while the holder is non-null.
                val newValue =
                    if (lifecycleOwner.value != null) {
                        val evaluator = second as ConditionEvaluator
                        evaluator.evaluate(evaluator.currentInput.value as IncodeViewModel)
                    } else {
                        null
                    }
                // The write is skipped on equality, so an unchanged result does not reassign the
                // holder.
                if (lifecycleOwner.value != newValue) {
                    lifecycleOwner.value = newValue
                }
                Unit
            }

            1 -> {
                val job = first as androidx.work.A_2.c_2
                val context = second as String
                val _connection = p1 as Connection
                // Updates the state column of the workspec row whose id is the string captured in
                // second.
                val statement = _connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                try {
                    // Parameter indices are 1-based: index 1 takes the state converted to an int,
                    // and index 2 takes the id.
                    statement.bindInt(1, StateConverter.toInt(job))
                    statement.bindText(2, context)
                    statement.step()
                    // The branch returns the result of Connections.changedRows, read after the
                    // statement has stepped.
                    Connections.changedRows(_connection)
                } finally {
                    // The finally block closes the statement even when a bind or the step throws.
                    statement.close()
                }
            }

            2 -> {
                val it = p1 as PickerItem
                (first as Function1<Any?, Unit>).invoke(it)
                (second as MutableState<PickerItem>).value = it
                Unit
            }

            3 -> {
                val annotatedString = p1 as AnnotatedString
                val second = second as i0_2
                // The text is set by a task started in UNDISPATCHED mode, with the last argument
                // 1.
                Launcher.launch(
                    first as CoroutineScope,
                    null,
                    StartMode.UNDISPATCHED,
                    SetTextTask(second, annotatedString, null),
                    1
                )
                Unit
            }

            4 -> {
                val second = second as TypefaceRequest
                val it = p1 as Function1<Any?, Any?>
                // The font request and the callback pass through to d_2.b, and its result is
                // returned.
                androidx.compose.ui.text.font.d_2.b(first as androidx.compose.ui.text.font.d_2, second, it)
            }

            5 -> {
                val it = p1 as LazyListScope
                val first = (first as ListingState.Items).entries as List<Any?>
                // The item count comes from the size of the entries list; no key function is
                // given, and both the content type and the composable content are built over the
                // same list.
                it.c(
                    first.size,
                    null, EntryContentType(first),
                    composableLambdaInstance(802480018, true, EntryContent(first, second as Function1<Any?, Unit>))
                )
                Unit
            }

            6 -> {
                val output = p1 as UploadWorker.Output
                val current = first as StepState
                // Skipped clears the result to (null, null), and Completed carries its value and
                // details. Any other output throws NoWhenBranchMatchedException, and the current
                // state must be a ResultStepState, or the cast fails.
                val context = if (output is UploadWorker.Output.Skipped) {
                    (current as ResultStepState).withResult(null, null)
                } else if (output is UploadWorker.Output.Completed) {
                    (current as ResultStepState).withResult(
                        output.value,
                        output.details
                    )
                } else {
                    throw NoWhenBranchMatchedException()
                }
                // The action carries both the old and the new state, and the result of c0_2.e is
                // returned.
                c0_2.e(
                    UpdateStateAction(
                        second as StepMachine.Context,
                        current,
                        context,
                        0
                    )
                )
            }

            7 -> {
                val skus = p1 as Action.Updater
                val value = (second as com.jalrador.sdk2.inquiry.nfc.a_2.d_2).a
                // The value read from the captured object's a field is resolved against the step
                // context and becomes the updater's new state.
                val instance = StepActions.resolve(first as StepMachine.Context, value)
                skus.state = instance
                Unit
            }

            8 -> {
                val focusManager = p1 as FocusState
                // Focus changes are handled by a FocusTask launched in the captured scope, with
                // the last argument 3.
                Launcher.launch(
                    first as CoroutineScope,
                    null,
                    null,
                    FocusTask(
                        focusManager,
                        second as k4_2,
                        null
                    ),
                    3
                )
                Unit
            }

            9 -> {
                val data = p1 as Throwable
                (first as MutableInteractionSource).b(second as Interactions.Ended)
                Unit
            }

            10 -> {
                val environment = p1 as GooglePayEnvironment
                // Returns GooglePayLauncherKt.b's result for the captured config, the context and
                // the given environment.
                GooglePayLauncherKt.b(
                    first as GooglePayLauncher.Config,
                    second as Context,
                    environment
                )
            }

            11 -> {
                val binding = p1 as StripeFragmentPrimaryButtonContainerBinding
                // Passes the mutable state, the state and the binding on to
                // PaymentSheetScreenKt.e.
                PaymentSheetScreenKt.e(
                    first as MutableState<*>,
                    second as State<*>,
                    binding
                )
            }

            12 -> {
                val callback = second as Function1<Any?, Unit>
                val result = p1 as ActivityResult
                // The activity result and the callback pass through to the launcher's companion
                // helper.
                CardScanGoogleLauncher.Companion.a(
                    first as CardScanGoogleLauncher,
                    callback,
                    result
                )
            }

            13 -> {
                val accessibilityLabel = p1 as SemanticsPropertyReceiver
                // Both captured strings and the semantics receiver go to CompatTextFieldKt.i, and
                // its result is returned.
                CompatTextFieldKt.i(
                    first as String,
                    second as String,
                    accessibilityLabel
                )
            }

            14 -> {
                val user = p1 as Action.Updater
                // The new state is built from E_2.a's result, the method's l and A fields and the
                // handler's g field, then assigned to the updater.
                val behavior = com.jalrador.sdk2.inquiry.selfie.E_2.a(user, false)
                val method = first as com.jalrador.sdk2.inquiry.selfie.u_2.b_2
                val handler = (second as com.jalrador.sdk2.inquiry.selfie.q_2.j_2).g
                user.state = com.jalrador.sdk2.inquiry.selfie.q_2.p_2(
                    behavior,
                    method.l,
                    method.A,
                    handler
                )
                Unit
            }

            15 -> {
                val itemsIndexed = p1 as LoadState<*>
                // The outcome is null whenever the load state has no value to unwrap.
                val outcome = itemsIndexed.valueOrNull() as Outcome<*, *>?
                var updated: Any? = null
                val fabShouldBeVisible = second as DirectionsViewModel
                // Booleans.isTrue treats null as not true, so Close is emitted only for a failure
                // outcome while suggestionsResult is currently Loading.
                if (Booleans.isTrue(if (outcome != null) outcome is Outcome.Failure<*> else null)) {
                    val suggestions = fabShouldBeVisible.currentState().suggestionsResult
                    if (Booleans.isTrue(if (suggestions != null) suggestions is LoadState.Loading else null)) {
                        fabShouldBeVisible.navigationEvent.value =
                            DirectionsViewModel.Event.Close
                    }
                }
                // This check applies only while no suggestions result is held. For example,
                // Loaded(Success) maps to Loaded(true), which closes the router and returns early,
                // skipping the holder update below.
                if (fabShouldBeVisible.currentState().suggestionsResult == null) {
                    // Maps the incoming state to whether it holds a successful outcome.
                    val finished: LoadState<*> = when {
                        itemsIndexed == LoadState.Idle -> LoadState.Idle
                        itemsIndexed == LoadState.Loading -> LoadState.Loading
                        itemsIndexed is LoadState.Loaded<*> ->
                            LoadState.Loaded((itemsIndexed.value as Outcome<*, *>) is Outcome.Success<*>)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (finished.valueOrNull() == true) {
                        fabShouldBeVisible.router.close()
                        return Unit
                    }
                }
                val tag = first as androidx.lifecycle.J_2<Any?>
                val it = tag.value
                // When the holder is empty, updated stays null, and the equality check below then
                // skips the write.
                if (it != null) {
                    val state = it as DirectionsViewModel.UiState
                    // The hotspot flag passed to copyOf is true exactly while the incoming state
                    // is Loading.
                    val isHotspot = itemsIndexed is LoadState.Loading
                    val throwable = itemsIndexed.valueOrNull() as Outcome<*, *>?
                    if (throwable != null) {
                        // The error is taken from the outcome and cast to the suggestions
                        // exception type; updated holds it only until it is replaced by the copied
                        // UiState.
                        updated = OutcomeErrors.errorOf(throwable)
                            as DestinationSuggestionsManager.DestinationSuggestionsException?
                    }
                    // The out-of-zone flag is true only when that extracted error is
                    // OutOfOperatingZone; the incoming load state is stored in the copy too.
                    updated = DirectionsViewModel.UiState.copyOf(
                        state, null, false, false,
                        updated is DestinationSuggestionsManager.DestinationSuggestionsException.OutOfOperatingZone,
                        isHotspot, itemsIndexed, null, null, 399
                    )
                }
                // The holder is written only when the rebuilt UiState differs from its current
                // value.
                if (tag.value != updated) {
                    tag.value = updated
                }
                Unit
            }

            16 -> {
                val outcome = p1 as CameraSession.Frame?
                outcome?.let {
                    Launcher.launch(
                        first as CoroutineScope,
                        DispatcherProvider.background,
                        null,
                        `a_2$a`(second as com.jalrador.sdk2.inquiry.document.step.a_2, it, null),
                        2
                    )
                }
                Unit
            }

            17 -> {
                val output = p1 as com.jalrador.sdk2.inquiry.selfie.i.c_2
                val parent = first as SelfieRunner
                // Nothing happens unless the current state is the b_2 camera state.
                val view = parent.stateHolder.current()
                val cameraView = if (view is com.jalrador.sdk2.inquiry.selfie.q_2.b_2) view else null
                if (cameraView != null) {
                    val holder = parent.stateHolder
                    if (output is com.jalrador.sdk2.inquiry.selfie.i.c_2.a_2) {
                        val captured = output.a
                        // With a captured result, the tracker is notified and the holder moves to
                        // nextState. Without one, the camera state is copied with FlashOn.
                        if (captured != null) {
                            parent.tracker.onCaptured(cameraView, captured)
                            holder.update(
                                parent.nextState(
                                    holder,
                                    second as com.jalrador.sdk2.inquiry.selfie.q_2.b_2,
                                    captured,
                                    null
                                )
                            )
                        } else {
                            holder.update(
                                com.jalrador.sdk2.inquiry.selfie.q_2.b_2.s(
                                    cameraView, null, 0.0f, null, false,
                                    com.jalrador.sdk2.inquiry.selfie.q_2.h_2.FlashOn,
                                    false, 57343
                                )
                            )
                        }
                    } else if (output is com.jalrador.sdk2.inquiry.selfie.i.c_2.c_3) {
                        val errorCode = output.a
                        // FaceDetectionUnsupported is not stored as an error (null is passed in
                        // its place), while every other code is stored; the two branches pass
                        // different final arguments to s.
                        if (errorCode == DetectionError.FaceDetectionUnsupported) {
                            holder.update(
                                com.jalrador.sdk2.inquiry.selfie.q_2.b_2.s(
                                    cameraView, null, output.b, output.c,
                                    false, null, output.d, 32697
                                )
                            )
                        } else {
                            holder.update(
                                com.jalrador.sdk2.inquiry.selfie.q_2.b_2.s(
                                    cameraView, errorCode, output.b, output.c,
                                    false, null, output.d, 32760
                                )
                            )
                        }
                    } else if (output is com.jalrador.sdk2.inquiry.selfie.i.c_2.b_2) {
                        // This output only reports the failure through onFailure and leaves the
                        // state holder unchanged.
                        parent.onFailure(output.a)
                    } else {
                        // Any other output subtype throws here.
                        throw NoWhenBranchMatchedException()
                    }
                }
                Unit
            }

            18 -> {
                val jiraKey = p1 as String
                val capture = first as FeatureToggles
                // The toggle defaults to false, and its key comes from the argument.
                val data = FeatureToggles.createToggle(false, jiraKey, "Show safety center features")
                val setting = (second as ToggleSettings).talviViaSetting()
                val id = UUID.randomUUID().toString()
                // Unlike the geo-banner branch, this one returns the value built by Y_2.b and does
                // not call register.
                Y_2.b(
                    SourceFlow(7, null, FeatureToggles.TalviViaSource(data, setting, capture, id)),
                    FeatureToggles.TalviViaMapper
                )
            }

            else -> {
                val bool = p1 as Boolean
                val tag = first as FeatureToggles
                val tagName = second as String
                // The Boolean argument is the key and the captured name is the value stored in
                // overrides.
                tag.overrides.put(bool, tagName)
                Unit
            }
        }
    }
}
