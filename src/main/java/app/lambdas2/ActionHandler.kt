/*
 * Implements a single (Any?) -> Any? function object that runs one of several bodies picked by id.
 * Each body casts the input and the three captured values to the types it expects. Ids 0 to 6 each
 * have a branch, and every other id falls to the document-upload response branch. Most branches
 * read or replace workflow state through a holder or an action scope. Every branch except id 1
 * returns Unit, and a wrong capture type or input type throws ClassCastException at the first cast
 * that fails.
 */
package app.lambdas2

import inquiry.steps.actions.ActionPayloadItem
import app.inquiry.components.AddressComponentFactory
import address.AddressStep
import androidx.compose.foundation.lazy.LazyListScope
import areas.AreaStyle
import chain.ChainRoot
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.document.step.a_2
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import components.AddressInput
import app.inquiry.components.Component
import app.compose.layout.ActionDispatcher
import app.action.Document
import document.DocumentWorkflow
import app.uistate.CityFieldFactory
import listing.ListItemStyle
import app.compose.lambdas.PaymentMethodListComponents
import permissions.ContextHolder
import app.timing.StateHolder
import state.StateOwner
import upload.UploadRequest
import workflow.ActionBuilder
import workflow.WorkflowNode
import kotlin.NoWhenBranchMatchedException

// One-argument lambda whose body is chosen by id; first, second and third are its captured values.
class ActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val id: Int,
) : (Any?) -> Any? {
    /**
     * Dispatches on the id fixed at construction, so a given instance always takes the same branch
     * and its input must match that branch's type.
     */
    override fun invoke(input: Any?): Any? {
        when (id) {
            0 -> {
                val matchScope = input as ChainRoot.MatchScope
                val areaStyle = first as AreaStyle
                matchScope.get("area_type")
                val destination = ArrayList<ChainRoot>()
                // Each rule of the area style is mapped by the third capture, which must return an
                // iterable of ChainRoot. The results are flattened in rule order, e.g. two rules
                // yielding [a] and [b, c] give [a, b, c].
                for (element in areaStyle.rules) {
                    val data = (third as (Any?) -> Any?)(element) as Iterable<ChainRoot>
                    destination.addAll(data)
                }
                // The collected arguments are added before second, so second always ends up as the
                // last argument of the match scope.
                for (each in destination) {
                    matchScope.addArgument(each)
                }
                matchScope.addArgument(second as ChainRoot)
                return Unit
            }

            1 -> {
                val value1 = input as String
                val component = second as Component
                val addrComp = third as AddressComponentFactory
                val oldState = first as AddressStep.AddressStepState
                // Packs the old state, the component, the typed text and the factory into one
                // payload item with a trailing 0. This branch returns what c0_2.e produces, unlike
                // the others.
                return c0_2.e(ActionPayloadItem(oldState, component, value1, addrComp, 0))
            }

            2 -> {
                val actionScope = input as ActionBuilder.ActionScope
                // The enabled flag of the scope's props picks what is sent. When it is true, a
                // dispatch target carrying the captured settings request is sent; otherwise
                // ActionDispatcher(12) is sent. Both go to the render context's action sink,
                // wrapped together with contextHolder.
                val enabled = (actionScope.props as ContextHolder.SettingsRequest).enabled
                val renderContext = (first as WorkflowNode.RenderHolder).context
                val contextHolder = second as ContextHolder
                if (enabled) {
                    val sink = renderContext.actionSink()
                    val settingsRequest = third as ContextHolder.SettingsRequest
                    sink.send(c0_2.d(contextHolder, EventDispatchTarget(2, contextHolder, settingsRequest)))
                } else {
                    renderContext.actionSink().send(c0_2.d(contextHolder, ActionDispatcher(12)))
                }
                return Unit
            }

            3 -> {
                val it = input as String
                val cfHolder = first as StateHolder
                // Returns without any change when the holder's current state is not an
                // address-step state.
                val latest = cfHolder.current() as? AddressStep.AddressStepState ?: return Unit
                val component = second as Component
                // The component must also be an AddressInput, and the typed text is stored as its
                // postal code. The old list, the component and the result are passed to h_2.h,
                // whose return becomes the new component list.
                val city: InputAddressComponent = (component as AddressInput).withPostalCode(it)
                val label3 = h_2.h(latest.components, component, city)
                // An empty entry such as "" makes isEmpty true. buildErrors receives that flag
                // together with the existing errors, the component and the "postal_code" key.
                val isEmpty = it.length == 0
                val fieldFactory = third as CityFieldFactory
                val label8 = latest.copy(
                    components = label3,
                    validationErrors = fieldFactory.buildErrors(isEmpty, latest.validationErrors, component, "postal_code"),
                )
                // Components and validation errors are replaced together in one update of the same
                // holder the state was read from.
                cfHolder.update(label8)
                return Unit
            }

            4 -> {
                val it = input as ActionBuilder.ActionScope
                // Runs only when the scope state is a q_2.m_2; otherwise the scope is left
                // untouched.
                val mediaState = it.state as? q_2.m_2 ?: return Unit
                val nowMs = System.currentTimeMillis()
                val latest = first as q_2.m_2
                val startedAt = latest.i
                val documentFile = E_2.a(it, false)
                val selfieSettings = (second as u_2.b_2).A
                val croppedImageDataUrl = latest.n
                val faceCropImages = latest.o
                // The new state mixes two snapshots: j, e and h come from the live scope state,
                // while i, m, n and o come from the captured first state, along with the current
                // time in milliseconds and the new document file.
                val copy = q_2.e_2(mediaState.j, mediaState.e, nowMs, mediaState.h, startedAt, documentFile, selfieSettings, latest.m, croppedImageDataUrl, faceCropImages)
                it.state = copy
                val sc = third as u_2
                // The previous scope state is handed to sc.m.c after the scope already holds the
                // new copy, not the copy itself.
                sc.m.c(mediaState)
                return Unit
            }

            5 -> {
                val it = input as ActionBuilder.ActionScope
                val payload = (first as ContextHolder.PermissionResult).permission.status
                // Branches on the ordinal of the permission status. Ordinal 0 checks the
                // permission again through the checker, ordinals 1 and 2 set the camera status to
                // None, and any other ordinal throws NoWhenBranchMatchedException.
                val orderedEnumerations = payload.ordinal
                val cameraStatusCalculator = third as DocumentWorkflow.State
                when (orderedEnumerations) {
                    0 -> {
                        val workflow = second as DocumentWorkflow
                        val checker = workflow.permissionChecker
                        // The permission name comes from a string resource of the workflow
                        // context. The camera is marked running only when the checker reports that
                        // permission as granted.
                        val label8 = workflow.context.getString(2132020818)
                        if (checker.isGranted(label8)) {
                            it.state = cameraStatusCalculator.withCameraStatus(DocumentWorkflow.State.CameraStatus.CameraRunning)
                        } else {
                            it.state = cameraStatusCalculator.withCameraStatus(DocumentWorkflow.State.CameraStatus.None)
                        }
                    }

                    1, 2 -> {
                        it.state = cameraStatusCalculator.withCameraStatus(DocumentWorkflow.State.CameraStatus.None)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            6 -> {
                val renderer = input as LazyListScope
                // Forwards the list scope, the captured list, the style and the two-argument
                // callback unchanged to PaymentMethodListComponents.listItems.
                PaymentMethodListComponents.listItems(renderer, first as ArrayList<*>, second as ListItemStyle, third as Function2<*, *, *>)
                return Unit
            }

            else -> {
                val response = input as UploadRequest.DocumentResponse
                // The captured owner must be an a_2. It is used through its StateOwner type both
                // to read and write state and to emit output.
                val owner: StateOwner = first as a_2
                // Ignores the response entirely when the current state is not Documents.
                val currentState = owner.stateHolder.current() as? DocumentWorkflow.State.Documents ?: return Unit
                // new always holds at least the appended local document, added after the existing
                // ones.
                val new = currentState.documents + (second as Document.Local)
                val pending = third as DocumentWorkflow.State.Next.Pending
                // Upload when any document is already uploaded, otherwise review.
                val next: DocumentWorkflow.State.Next = if (new.isEmpty() || !new.any { it is Document.Uploaded }) {
                    // For example, existing [Uploaded] plus the local document gives Upload, while
                    // existing [] plus the local document gives Review. Both keep the pending id.
                    DocumentWorkflow.State.Next.Review(pending.id)
                } else {
                    DocumentWorkflow.State.Next.Upload(pending.id)
                }
                // The new list and the next step are stored only on Success. On Failure the state
                // stays as it was and the network error info is emitted as a Failed output.
                if (response is UploadRequest.DocumentResponse.Success) {
                    val copied = currentState.copy(documents = new, next = next)
                    owner.stateHolder.update(copied)
                } else {
                    // A response that is neither Success nor Failure throws
                    // NoWhenBranchMatchedException.
                    if (!(response is UploadRequest.DocumentResponse.Failure)) {
                        throw NoWhenBranchMatchedException()
                    }
                    val errorInfo: InternalErrorInfo.NetworkErrorInfo = response.errorInfo
                    owner.emit(DocumentWorkflow.Output.Failed(errorInfo))
                }
                return Unit
            }
        }
    }
}
