/*
 * Routes a single-argument call to one of several handlers chosen by kind. Each handler uses the
 * bound owner plus two captured values, arg1 and arg2, cast to the types its branch expects. The
 * branches cover permission results for the government id and camera steps, attaching a fragment
 * view observer, address suggestion results, settling a bottom sheet, and creating a payment
 * method view model or confirming a payment intent. Kinds 4 and 5 return what they build, and the
 * others return Unit. Any kind other than 0 to 5 runs the camera permission branch.
 */
package app.actions

import androidx.compose.material3.SheetState
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator
import app.inquiry.components.Component
import app.inquiry.components.copyState
import callbacks.IndexedCompletionHandler
import camerastatus.ActionHandler
import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodViewModel
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.networking.StripeApiRepository
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestWorker
import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.replaceComponent
import com.jalrador.sdk2.inquiry.ui.network.AddressAutocompleteWorker
import obnevel.EventDispatchFunction
import flow.FlowState
import app.connection.CaptureUi
import governmentid.GovernmentIdState
import governmentid.WaitingForPermissionState
import app.verification.inquiry.GovernmentIdRenderHelpers
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.ApiResult
import permissions.PermissionRequest
import permissions.PermissionStatus
import inquiry.steps.actions.ActionPayload
import workflow.WorkflowAction

/**
 * owner, arg1 and arg2 mean different things for each kind. The casts in each branch fix which
 * three types must be supplied together for that kind.
 */
class MultiplexHandler(
    val owner: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val it = p1 as PermissionRequestWorker.Output
                @Suppress("UNCHECKED_CAST")
                val flowState = owner as FlowState<GovernmentIdState>
                when (it.permission.status) {
                    // On Granted the flow only leaves the waiting state
                    // if it is still WaitingForPermissionState, otherwise nothing happens.
                    PermissionStatus.Granted -> {
                        val state = flowState.getState()
                        if (state is WaitingForPermissionState) {
                            flowState.updateState(state.previousState())
                        }
                    }

                    // On Denied or Undetermined the step is rendered again from the props, with the callback
                    // reused for events.
                    PermissionStatus.Denied, PermissionStatus.Undetermined -> {
                        // arg1 and arg2 are cast only on this path, so a Granted result never
                        // needs them to be the step props and the event callback.
                        val callback = arg2 as EventDispatchFunction
                        GovernmentIdRenderHelpers.reuseRenderState(
                            flowState,
                            arg1 as CaptureUi.GovernmentIdStepProps,
                            null,
                            callback,
                        )
                    }
                }
                return Unit
            }

            1 -> {
                val params = p1 as LifecycleOwner?
                val self = owner as FragmentNavigator
                val fragment = arg1 as Fragment
                // The observer is attached only when a non-null lifecycle owner arrives and the
                // pending operations list is null, empty, or holds no entry tagged with this
                // fragment's tag.
                val visitedBackStackEntries = self.pendingOps
                if (
                    (visitedBackStackEntries.isNullOrEmpty() or
                            visitedBackStackEntries.none { it.first == fragment.tag }
                            ) &&
                    params != null
                ) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    // A view lifecycle below CREATED, such as one already DESTROYED, gets no
                    // observer.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        val entry = arg2 as NavBackStackEntry
                        lifecycle.addObserver(self.fragmentViewObserver.invoke(entry))
                    }
                }
                return Unit
            }

            2 -> {
                val scope = p1 as WorkflowAction.Updater
                val activityResult = owner as AddressAutocompleteWorker.Response
                // On Success, the address component is replaced with a copy that holds the new
                // suggestions, the current time and no errors, and the payload containing it is
                // written back to the updater. On Failure the state is left alone.
                if (activityResult is AddressAutocompleteWorker.Response.Success) {
                    val workflowWorker = arg1 as ActionPayload.ActionPayloadItem
                    val actionPayloadItem = workflowWorker.componentPayloads
                    val worker = arg2 as Component
                    val addressComponent = worker as InputAddressComponent
                    val copy = addressComponent.copy(
                        allSuggestions = activityResult.suggestions,
                        updatedAt = System.currentTimeMillis(),
                    )
                    copyState(copy, addressComponent)
                    val progressComponent = copy.withErrors(null)
                    // replaceComponent is given the original component from arg2 as the one to
                    // swap out, so the match is made against the instance that existed before the
                    // copy.
                    scope.state = workflowWorker.copy(
                        componentPayloads = actionPayloadItem.replaceComponent(worker, progressComponent),
                    )
                } else if (activityResult is AddressAutocompleteWorker.Response.Failure) {
                    // No-op
                } else {
                    // Reached only if the response is neither Success nor Failure.
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            3 -> {
                // Settles the sheet using the given float in the owner's scope. When that job
                // completes, the completion handler receives the sheet state and the arg2
                // function.
                val it = p1 as Float
                val sheetState = arg1 as SheetState
                (owner as CoroutineScope).launch { sheetState.settle(it) }.invokeOnCompletion(
                    IndexedCompletionHandler(2, sheetState, arg2 as Function0<*>),
                )
                return Unit
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val dismiss = arg2 as Function1<Any?, Unit>
                val extras = p1 as CreationExtras
                // The component, account and dismiss callback are fixed at construction; only the
                // creation extras change from call to call.
                return PaymentMethodViewModel.create(
                    owner as NativeLinkComponent,
                    arg1 as LinkAccount,
                    dismiss,
                    extras,
                )
            }

            5 -> {
                val options = arg2 as ApiRequest.Options
                val result = p1 as ApiResult
                // The API result arrives with each call, while the payment params, repository and
                // request options are fixed at construction.
                return StripeApiRepository.confirmPaymentIntentWithOptions(
                    owner as ConfirmPaymentIntentParams,
                    arg1 as StripeApiRepository,
                    options,
                    result,
                )
            }

            else -> {
                val scope = p1 as WorkflowAction.Updater
                // Granted gives CameraRunning only when the feature flag named by the string
                // resource is enabled, and None otherwise. Denied and Undetermined always give
                // None.
                val status = (owner as PermissionRequest.Result).permission.status
                val provider = arg2 as ActionHandler.CameraStatusProvider
                when (status) {
                    PermissionStatus.Granted -> {
                        val handler = arg1 as ActionHandler
                        val featureFlags = handler.featureFlags
                        val string = handler.context.getString(2132020818)
                        scope.state = if (featureFlags.isEnabled(string)) {
                            provider.withStatus(ActionHandler.CameraStatusProvider.CameraStatus.CameraRunning)
                        } else {
                            provider.withStatus(ActionHandler.CameraStatusProvider.CameraStatus.None)
                        }
                    }

                    PermissionStatus.Denied,
                    PermissionStatus.Undetermined,
                    -> scope.state = provider.withStatus(ActionHandler.CameraStatusProvider.CameraStatus.None)
                }
                return Unit
            }
        }
    }
}
