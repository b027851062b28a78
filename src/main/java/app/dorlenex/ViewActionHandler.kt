/*
 * Implements one Function1 whose body is chosen by an integer case fixed at construction, with two
 * captured values that each case casts to the types it expects. The cases cover unrelated work:
 * forwarding a selected item, setting user profile fields, opening a browser link, applying an
 * inquiry result, building auto-submit state, computing grid spans, marking document uploads,
 * reacting to camera permission results, and setting up feature flags. Pairing a case with the
 * wrong captured values or argument fails with ClassCastException only when invoked. Cases 5, 6, 9
 * and 10 return their last call's result, and the others return Unit.
 */
package app.dorlenex

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.actions.ViewAction
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import remoteconfig.RemoteValuesProvider
import app.flow.CombinedSource
import app.inquiry.components.AutoSubmitComponent
import app.inquiry.document.DocumentFile
import app.inquiry.document.DocumentState
import app.inquiry.event.InquiryEvent
import app.inquiry.screen.UiScreenState
import app.inquiry.step.InquiryStep
import app.inquiry.ui2.InquiryStateManager
import Nu.AddMobilePayViewModel
import app.toggle.ToggleProvider
import app.workflow.Action
import com.braze.BrazeUser
import com.stripe.android.financialconnections.lite.FinancialConnectionsLiteViewModel
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Holds several one-argument callbacks; dispatchCase picks the one that runs.
 */
class ViewActionHandler(
    val dispatchCase: Int,
    val capturedA: Any?,
    val capturedB: Any?,
) : Function1<Any?, Any?> {
    /**
     * The meaning of p0 depends on the case, and case 0 and the fallback case ignore it entirely.
     */
    override fun invoke(p0: Any?): Any? {
        return when (dispatchCase) {
            // Calls the captured callback with the captured item, so the invocation argument plays
            // no part.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onItemSelected = capturedA as (DorleNexItemLayout) -> Unit
                onItemSelected(capturedB as DorleNexItemLayout)
                Unit
            }
            1 -> {
                // The home city is set before the country, and null strings are passed through as
                // they are.
                val user = p0 as BrazeUser
                user.setHomeCity(capturedA as String?)
                user.setCountry(capturedB as String?)
                Unit
            }
            2 -> {
                val context = capturedA as Context
                val action = p0 as ViewAction
                // Any ViewAction other than BrowserAction is ignored, and the call still returns
                // Unit.
                if (action is AddMobilePayViewModel.BrowserAction) {
                    try {
                        val uri = Uri.parse(action.url)
                        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: ActivityNotFoundException) {
                        val viewModel = capturedB as AddMobilePayViewModel
                        viewModel.launch { viewModel.onBrowserUnavailable() }
                    }
                }
                Unit
            }
            3 -> {
                val result = p0 as com.jalrador.sdk2.inquiry.internal.network.b_2
                val stateManager = capturedA as InquiryStateManager
                val step = capturedB as InquiryStep.Pending
                // For the first result subtype, the state is moved to Resolved using the pending
                // step's token before the Resolved event is sent, so observers of the event see
                // the updated state. For the other subtype, the error is handed to handleError.
                when (result) {
                    is com.jalrador.sdk2.inquiry.internal.network.b_2.b_3 -> {
                        stateManager.updateState(InquiryStep.Resolved(result.b, step.token, result.a, result.c))
                        val resolvedValue = com.jalrador.sdk2.inquiry.internal.a_2.a(result.a)
                        stateManager.events.send(InquiryEvent.Resolved(step.token, resolvedValue))
                    }
                    is com.jalrador.sdk2.inquiry.internal.network.b_2.a_2 ->
                        stateManager.handleError(null, result.a, null)
                }
                Unit
            }
            4 -> {
                val scope = p0 as Action.ActionScope
                val screen = capturedA as UiScreenState.Displaying
                val capturedAutoSubmit = capturedB as AutoSubmitComponent
                // The `!!` throws if no interval is set. The countdown text replaces every
                // "{time}" with that interval, so "Submit in {time}s" with 5 becomes "Submit in
                // 5s". A null countdown text leaves the label null.
                val autoSubmitIntervalSeconds = capturedAutoSubmit.autoSubmitIntervalSeconds!!
                val progressLabelText = capturedAutoSubmit.autoSubmitCountdownText?.let { text ->
                    text.replace(
                        "{time}",
                        capturedAutoSubmit.autoSubmitIntervalSeconds!!.toString(),
                    )
                }
                // The new state is a copy of the captured screen rather than of the current
                // scope.state, with only autoSubmit replaced.
                scope.state = screen.copy(
                    autoSubmit = UiScreenState.Displaying.AutoSubmit(
                        capturedAutoSubmit,
                        autoSubmitIntervalSeconds,
                        progressLabelText,
                    ),
                )
                Unit
            }
            5 -> {
                // p0 is the item index. The span for that index is computed first, and constraints
                // are then derived from position 0 and that span. All three are passed on, and
                // that call's result is returned.
                val index = p0 as Int
                val spanProvider: androidx.compose.foundation.lazy.grid.A_2 =
                    capturedA as androidx.compose.foundation.lazy.grid.s_2
                val span = spanProvider.d(index)
                val constraints = spanProvider.a(0, span)
                (capturedB as androidx.compose.foundation.lazy.grid.r).e(index, span, constraints)
            }
            6 -> FinancialConnectionsLiteViewModel.b(
                capturedA as String,
                capturedB as FinancialConnectionsLiteViewModel,
                p0 as FinancialConnectionsLiteViewModel.State,
            )
            7 -> {
                val scope = p0 as Action.ActionScope
                // The scope state must be a CameraStatusProvider, or the cast throws.
                val documents = (scope.state as DocumentState.CameraStatusProvider).documents
                val updatedDocuments = documents.map { document ->
                    if (document is DocumentFile.Local && document == capturedA as DocumentFile.Local) {
                        document.withUpload(
                            (capturedB as com.jalrador.sdk2.inquiry.document.network.c_2.b_2.c_3).a,
                        )
                    } else {
                        document
                    }
                }
                val current = scope.state as DocumentState.CameraStatusProvider
                // The step is carried over unchanged, and only the document list is swapped.
                scope.state = current.copy(step = current.step, documents = updatedDocuments)
                Unit
            }
            8 -> {
                val result = p0 as com.jalrador.sdk2.inquiry.permissions.permissionRequest.d_2.b_2
                // The branch uses the ordinal of the permission result. Ordinal 0 checks
                // availability, ordinals 1 and 2 set the status to None, and any higher ordinal
                // throws NoWhenBranchMatchedException.
                val permissionIndex = result.a.b.ordinal
                val documentStep = capturedA as com.jalrador.sdk2.inquiry.document.step.a_2
                val current = capturedB as DocumentState.CameraStatusProvider
                when (permissionIndex) {
                    0 -> {
                        val cameraLabel = documentStep.f.getString(2132020818)
                        // The camera runs only when the availability check passes for the resource
                        // string, and otherwise the status becomes None.
                        val next = if (documentStep.g.isAvailable(cameraLabel)) {
                            current.withCameraStatus(DocumentState.CameraStatusProvider.CameraStatus.CameraRunning)
                        } else {
                            current.withCameraStatus(DocumentState.CameraStatusProvider.CameraStatus.None)
                        }
                        documentStep.b.d(next)
                    }
                    1, 2 -> documentStep.b.d(
                        current.withCameraStatus(DocumentState.CameraStatusProvider.CameraStatus.None),
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            9 -> {
                val key = p0 as String
                val registry = capturedA as FeaturesRegistry
                // The flag defaults to false and is keyed by the invocation argument, with the
                // description passed alongside.
                val flag = registry.flag(
                    false,
                    key,
                    "Kill switch - disables Wide Angle in regular parking photo flows",
                )
                val remoteValues = (capturedB as RemoteValuesProvider).liveValues()
                // A fresh random id is made on each invocation, so repeated calls never share a
                // subscription id.
                val subscriptionId = UUID.randomUUID().toString()
                val merge = FeaturesRegistry.WideAngleKillSwitchMerge(flag, remoteValues, registry, subscriptionId)
                // The combined source of flag and live remote values is mapped and registered, and
                // the result of register is returned.
                registry.register(
                    androidx.lifecycle.Y_2.b(
                        CombinedSource(7, null, merge),
                        FeaturesRegistry.WideAngleKillSwitchMapper,
                    ),
                )
            }
            // This case follows case 9 but merges the flag with the FeatureStore live state and
            // uses the edge rental merge and mapper. The mapped value itself is returned.
            10 -> {
                val jiraKey = p0 as String
                val registry = capturedA as FeaturesRegistry
                val flag = registry.flag(
                    false,
                    jiraKey,
                    "Ends a solo rental via the Edge rentals API (/edge/rentals/{rental_id}/end) instead of the legacy /v2/rides/end_session endpoint",
                )
                val storeState = (capturedB as FeatureStore).liveState()
                val subscriptionId = UUID.randomUUID().toString()
                val merge = FeaturesRegistry.EdgeRentalEndMerge(flag, storeState, registry, subscriptionId)
                androidx.lifecycle.Y_2.b(
                    CombinedSource(7, null, merge),
                    FeaturesRegistry.EdgeRentalEndMapper,
                )
            }
            else -> {
                // Any case not listed above, negative values included, writes the current
                // isEnabled result into the captured value through setValue.
                @Suppress("UNCHECKED_CAST")
                (capturedA as androidx.lifecycle.J_2<Boolean?>).setValue((capturedB as ToggleProvider).isEnabled())
                Unit
            }
        }
    }
}
