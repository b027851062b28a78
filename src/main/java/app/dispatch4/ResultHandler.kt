/*
 * Dispatches one-argument callbacks by an integer kind, the same way ActionHandler does. The
 * branches cover feedback steps, cache writes, permission outputs, layout placement, search
 * suggestions, document picking and uploads, feature flags and ride errors. Kinds 0 to 10 have
 * their own branches, and any other kind is treated as a ride error. Kind 3 follows the settings
 * launch in ActionHandler kind 5, and kind 4 reports the granted outcome that mirrors
 * ActionHandler kind 6. Kind 0 returns a new state, while most other kinds return Unit after their
 * side effects.
 */
package app.dispatch4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.J_2
import androidx.lifecycle.Y_2
import async.Launcher
import com.stripe.android.uicore.text.HtmlKt
import com.jalrador.sdk2.inquiry.network.core.GenericFileUploadErrorResponse
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import database.CacheDao
import database.CacheEntry
import documents.DocumentState
import documents.DocumentWorkflow
import events.OneShot
import featureflags.FeatureFlags
import featureflags.FlagValues
import featureflags.RemoteFlags
import geometry.PackedOffset
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.feedback.helmet.HelmetFeedbackModel
import io.bratavo.voi.ride.rides2.ParkingRejectionTask
import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RidesViewModel
import lists.ListOps
import liveflow.FlowLiveData
import parking.ParkingContext
import permissions.LocationPermissionWorkflow
import permissions.PermissionEvent
import permissions.PermissionOutcome
import permissions.PermissionStatus
import permissions.PermissionStep
import permissions.PermissionWorkflow
import search.SearchEvent
import sqlite.SqlConnection
import steps.FeedbackEntry
import steps.FeedbackStep
import suggestions.FetchSuggestions
import suggestions.SuggestionsController
import sync.SyncController
import upload.FileUpload
import workflow.Actions
import java.util.UUID

/**
 * Single-argument callback whose behaviour is selected by [kind]; [captured] and [payload]
 * hold the values each kind works on.
 */
class ResultHandler(kind: Int, captured: Any?, payload: Any?) : Function1<Any?, Any?> {
    /**
     * Unlike ActionHandler, there is a single constructor, taking captured before payload.
     */
    @JvmField val kind = kind
    @JvmField val captured = captured
    @JvmField val payload = payload

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val state = input as HelmetFeedbackModel.State
                // Steps back one level: with captured steps [A, B, C] the list becomes [A, B], and
                // stepCount drops by one, for example from 3 to 2.
                val oldSteps = ListOps.dropLast(captured as List<*>, 1)
                val lastStep = state.step
                // The current step is copied with the shortened list, and when there is no current
                // step the new step is null.
                val newStep = if (lastStep != null) {
                    FeedbackStep.copyWith(lastStep, oldSteps, null, 111)
                } else {
                    null
                }
                val lastSubStep = ListOps.lastOrNull(oldSteps) as FeedbackEntry?
                val remediationActions = lastSubStep?.items ?: state.items
                val items = (payload as HelmetFeedbackModel).buildItems(remediationActions as List<*>)
                return HelmetFeedbackModel.State.copyWith(
                    state,
                    newStep,
                    HelmetFeedbackModel.Content.Items(items),
                    null,
                    0,
                    state.stepCount - 1,
                    12,
                )
            }
            // Inserts the payload entry through the DAO's adapter on the connection given as
            // input, and the return value is discarded.
            1 -> {
                (captured as CacheDao).adapter.insert(input as SqlConnection, payload as CacheEntry)
                return Unit
            }
            2 -> {
                // The input is not read. Each call reloads the captured controller with the
                // captured J_2.
                SyncController.reload(captured as SyncController, payload as J_2)
                return Unit
            }
            3 -> {
                val updater = input as Actions.Updater
                val state = payload as LocationPermissionWorkflow.State
                // Outputs a PermissionEvent with SettingsLaunched for the original request.
                // ActionHandler kind 5 queues this step after opening the location settings.
                val action = PermissionStep.SettingsLaunched
                val nextState = PermissionEvent(state.request, action)
                updater.setOutput(LocationPermissionWorkflow.Output(nextState))
                return Unit
            }
            4 -> {
                val updater = input as Actions.Updater
                val state = payload as PermissionWorkflow.State
                // Reports PermissionGranted for the captured state's permission type through the
                // updater.
                val outcome = PermissionOutcome(state.type, PermissionStatus.PermissionGranted)
                (captured as PermissionWorkflow).report(updater, outcome)
                return Unit
            }
            5 -> {
                val scope = input as Placeable.PlacementScope
                // captured holds pairs of a placeable and a fixed packed offset, and each
                // placeable is placed at its offset. A null list is skipped.
                val topLeftSet = captured as ArrayList<*>?
                if (topLeftSet != null) {
                    for (element in topLeftSet) {
                        val pair = element as Pair<*, *>
                        val placeable = pair.first as Placeable
                        val position = pair.second as PackedOffset
                        Placeable.PlacementScope.C(scope, placeable, position.packed())
                    }
                }
                // payload holds pairs of a placeable and an optional offset provider that is
                // called at placement time. Within one call, these are placed after every
                // fixed-offset placeable.
                val bottomRight = payload as ArrayList<*>?
                if (bottomRight != null) {
                    for (element2 in bottomRight) {
                        val pair = element2 as Pair<*, *>
                        val placeable = pair.first as Placeable
                        val position = pair.second as Function0<*>?
                        // A missing position provider places the element at the origin.
                        val offset = if (position != null) {
                            (position.invoke() as PackedOffset).packed()
                        } else {
                            0L
                        }
                        Placeable.PlacementScope.C(scope, placeable, offset)
                    }
                }
                return Unit
            }
            6 -> {
                return HtmlKt.h(captured as MutableState<*>, payload as Function1<*, *>, input as TextLayoutResult)
            }
            7 -> {
                // Suggestions are fetched only when four checks pass: a selection exists, it has a
                // query, the suggestions flag is enabled, and the destination manager holds no
                // pending one-shot content. For a selected query "cafe" with the flag on and
                // nothing pending, a new FetchSuggestions job is launched. Any failed check falls
                // through to the reset below.
                val selection = (input as SearchEvent).selection
                val controller = captured as SuggestionsController
                if (selection != null) {
                    var callbackText = selection.query
                    if (callbackText != null) {
                        if (!FlagValues.isEnabled(controller.featureFlags.suggestionsFlag())) {
                            callbackText = null
                        }
                        if (callbackText != null) {
                            val pending = (payload as DestinationSuggestionsManager).results().getValue() as OneShot<*>?
                            if (pending?.content() != null) {
                                callbackText = null
                            }
                            if (callbackText != null) {
                                // Cancelling before launching keeps at most one fetch job on the
                                // controller.
                                controller.job?.cancel(null)
                                val request = FetchSuggestions(controller, callbackText, null)
                                controller.job = Launcher.launch(controller.scope, null, null, request, 3)
                                return Unit
                            }
                        }
                    }
                }
                // The reset cancels and forgets any job and sets the suggestions value to null.
                controller.job?.cancel(null)
                controller.job = null
                controller.suggestions.setValue(null)
                return Unit
            }
            8 -> {
                val updater = input as Actions.Updater
                val pickers = (captured as DocumentWorkflow).pickers
                // The picker accepts images and PDF files. The workflow state then becomes a copy
                // of the captured Capture state with its first copied field set to true.
                val mimeTypes = arrayOf("image/*", "application/pdf")
                pickers.documentPicker.launch(mimeTypes, null)
                updater.state = DocumentState.Capture.copyWith(payload as DocumentState.Capture, true, null, 447)
                return Unit
            }
            9 -> {
                // Follows ActionHandler's fallback branch: the input string keys a flag that
                // defaults to false, wrapped in a kind 7 FlowLiveData with a fresh random id. Here
                // the result goes through flags.register, and that call's result is returned.
                val jiraKey = input as String
                val enabled = false
                val flags = captured as FeatureFlags
                val flag = FeatureFlags.createFlag(
                    enabled,
                    jiraKey,
                    "Renames EL2 ebike to 'pedal bike' on the pre-check sheet",
                )
                val source = (payload as RemoteFlags).pedalBikeRename()
                val uuid = UUID.randomUUID().toString()
                val pedalBikeSource = FeatureFlags.PedalBikeSource(flag, source, flags, uuid)
                return flags.register(Y_2.b(FlowLiveData(7, null, pedalBikeSource), FeatureFlags.PedalBikeValue))
            }
            10 -> {
                val status = input as FileUpload.Result
                val response = captured as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
                val document = payload as DocumentState
                // On success the payload must be an Uploading state: it is finished and passed to
                // response.b, and DocumentWorkflow.Output.Finished goes to response.a.
                if (status is FileUpload.Result.Success) {
                    response.b(
                        DocumentState.Uploading.finish(document as DocumentState.Uploading),
                    )
                    response.a(DocumentWorkflow.Output.Finished)
                } else if (status is FileUpload.Result.Rejected) {
                    val e = status.error
                    // A dimension-size rejection gets a message formatted with the minimum
                    // dimension size, and every other rejection gets a fixed message.
                    val message = if (e is GenericFileUploadErrorResponse.DocumentErrorResponse.GovernmentIdDimensionSizeError) {
                        response.e.getString(
                            2132020847,
                            e.details.minDimensionSize,
                        )
                    } else {
                        response.e.getString(2132020848)
                    }
                    val state = response.b.a()
                    val template = state?.toRetry()
                    // The error is applied only when the current state yields a retry template;
                    // with none, a rejection changes nothing.
                    if (template != null) {
                        response.b(
                            template.withError(message),
                        )
                    }
                } else if (status is FileUpload.Result.Failed) {
                    val state = response.b.a()
                    val template = state?.toRetry()
                    val info = status.error
                    // A recoverable network error with a retry template becomes a retryable error
                    // message. Every other failure, including a recoverable one with no template,
                    // finishes the upload and outputs Failed with the error info.
                    if (info is InternalErrorInfo.NetworkErrorInfo && info.isRecoverable && template != null) {
                        response.b(
                            template.withError(
                                response.e.getString(2132020866),
                            ),
                        )
                    } else {
                        response.b(
                            DocumentState.Uploading.finish(document as DocumentState.Uploading),
                        )
                        response.a(
                            DocumentWorkflow.Output.Failed(info),
                        )
                    }
                } else {
                    // Any other upload result throws.
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            else -> {
                // Reached by kind 11 and above and by negative kinds.
                val error = input as RideError
                val viewModel = captured as RidesViewModel
                // Only a parking rejection without details launches a ParkingRejectionTask through
                // Launcher with the view model and the captured parking context. Every other
                // error, including a parking rejection that has details, goes to handleError.
                if (error is RideError.ParkingRejected && error.details == null) {
                    val parkingContext = payload as ParkingContext
                    val block = ParkingRejectionTask(
                        viewModel,
                        error,
                        parkingContext,
                        null,
                    )
                    Launcher.launch(viewModel, null, null, block, 3)
                } else {
                    viewModel.handleError(error)
                }
                return Unit
            }
        }
    }
}
