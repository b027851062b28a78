/*
 * Runs one of four single-argument callbacks, chosen by the selector: one handles a permission
 * workflow's output, one fills a text context menu, and two perform workflow state transitions for
 * image capture and ID classification. The fields first, second and third are cast per branch, so
 * callers must supply types that match the selector. The secondary constructor fixes the selector
 * at 3, which reaches the final branch. Every branch returns Unit, and both state branches leave
 * the state unchanged when it is not the expected type.
 */
package app.actions

import android.content.Context
import android.os.Build
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.callbacks7.GuardedCallback
import com.jalrador.sdk2.inquiry.governmentid.network.AutoClassifyWorker
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.PermissionRequestWorkflow
import app.connection.CaptureUi
import app.connection.ClassifyMode
import app.connection.ClassifyResult
import app.connection.ConnectionState
import app.connection.ContentLoader
import app.connection.ImageRequest
import app.connection.RefreshableState
import connection.ResultMapper
import app.activityscore.ui.DispatchingCallable
import obnevel.EventDispatchFunction
import labels.TextLambdas
import menuui.DrawableIcon
import menuui.MenuIcons
import menuui.MenuLabels
import menuui.RemoteActionIcon
import app.actions3.ProviderFunction
import remoteactions.ActionLambdas
import app.verification.inquiry.GovernmentIdRenderHelpers
import textmenu.MenuDividerItem
import textmenu.TextContextMenuData
import textmenu.TextContextMenuItem
import textmenu.TextContextMenuRemoteActionItem
import textmenu.TextMenuSession
import workflow2.WorkflowContextAdapter
import workflowaction.ActionBuilder

// Several small lambdas share this class; the selector picks which one runs.
class MultiActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val selector: Int,
) : Function1<Any?, Any?> {

    /**
     * The arguments are reordered so that the classified state becomes first and the props second,
     * matching the casts in the final branch.
     */
    constructor(
        governmentIdProps: CaptureUi.GovernmentIdStepProps,
        classifiedState: ConnectionState.ClassifiedState,
        action: AutoClassifyWorker.Result,
    ) : this(classifiedState, governmentIdProps, action, 3)

    override fun invoke(value: Any?): Any? {
        when (selector) {
            0 -> {
                val output = value as PermissionRequestWorkflow.Output
                val context = first as WorkflowContextAdapter
                // Ordinals 0 and 2 refresh the current state when it supports refreshing, ordinal
                // 1 re-renders the government-id step with the dispatch function, and any other
                // ordinal throws.
                when (output.permission.state.ordinal) {
                    0, 2 -> {
                        // States that are not RefreshableState, including null, are left
                        // unchanged.
                        val state = context.currentState() as ConnectionState?
                        if (state is RefreshableState) {
                            context.updateState(state.refreshed())
                        }
                    }
                    1 -> {
                        val dispatchFunction = third as EventDispatchFunction
                        GovernmentIdRenderHelpers.renderState(
                            context,
                            second as CaptureUi.GovernmentIdStepProps,
                            null,
                            dispatchFunction,
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            1 -> {
                val scope = value as ContextMenuScope
                val components = (first as TextContextMenuData).components
                val size = components.size
                // Components are visited in list order, so menu entries and dividers appear in
                // that same order.
                for (index in 0 until size) {
                    val component = components[index]
                    // The icon is reset for each component, so an icon from one item never carries
                    // over to the next.
                    var leadingIcon: ComposableLambda? = null
                    if (component is TextContextMenuItem) {
                        val label = MenuLabels(component, 0)
                        // A leadingIcon of 0 leaves the item without an icon.
                        if (component.leadingIcon != 0) {
                            leadingIcon = composableLambdaInstance(-1930700965, true, MenuIcons.ColorContent(component))
                        }
                        val session = third as TextMenuSession
                        ContextMenuScope.c(scope, label, leadingIcon, GuardedCallback(6, component, session), 6)
                    } else if (component is TextContextMenuRemoteActionItem) {
                        // Remote-action items are added only on API 28 or later and only when a
                        // context was supplied; otherwise they are skipped without notice.
                        if (Build.VERSION.SDK_INT >= 28) {
                            val context = second as Context?
                            if (context != null) {
                                val actionIndex = component.index
                                val classification = component.textClassification
                                // A negative index makes the classification itself the entry, with
                                // its label and its optional icon; a non-negative index picks that
                                // action from the classification's action list.
                                if (actionIndex < 0) {
                                    val label = TextLambdas(classification, 3)
                                    val icon = classification.icon
                                    if (icon != null) {
                                        leadingIcon = composableLambdaInstance(-1123224187, true, DrawableIcon(icon))
                                    }
                                    ContextMenuScope.c(scope, label, leadingIcon, DispatchingCallable(3, context, classification), 6)
                                } else {
                                    val remoteAction = classification.actions[actionIndex]
                                    val isFirst = actionIndex == 0
                                    val label = ActionLambdas(remoteAction, 2)
                                    // The first action always gets an icon, and later actions get
                                    // one only when shouldShowIcon is true; for example, index 2
                                    // with shouldShowIcon false gets none.
                                    if (isFirst || remoteAction.shouldShowIcon()) {
                                        leadingIcon = composableLambdaInstance(-1261173016, true, RemoteActionIcon(remoteAction))
                                    }
                                    ContextMenuScope.c(scope, label, leadingIcon, ProviderFunction(remoteAction, 9), 6)
                                }
                            }
                        }
                    } else if (component is MenuDividerItem) {
                        scope.d()
                    }
                }
                return Unit
            }

            2 -> {
                val updater = value as ActionBuilder.ActionScope
                val selectedState = updater.state as? ConnectionState.CapturedState
                // Nothing changes when the live state is no longer a CapturedState.
                if (selectedState == null) {
                    return Unit
                }
                val processedState = first as ConnectionState.CapturedState
                val currentStep = processedState.currentStep
                // The back state is built with true here, while the classification branch passes
                // false.
                val backState = ContentLoader.backState(updater, true)
                val imageRequest = second as ImageRequest.ImageRequestBuilder
                // Parts and partIndex come from the live state, while the step, images, config and
                // key come from the captured state held in first.
                val partIndex = selectedState.partIndex
                val idClassKey = processedState.idClassKey
                val images = processedState.images
                val cameraConfig = processedState.cameraConfig
                val label = third as String
                val parts = selectedState.parts
                updater.state = ConnectionState.ReadyState(
                    currentStep,
                    images,
                    cameraConfig,
                    imageRequest,
                    label,
                    parts,
                    partIndex,
                    backState,
                    idClassKey,
                )
                return Unit
            }

            else -> {
                val updater = value as ActionBuilder.ActionScope
                val currentState = updater.state as? ConnectionState.ClassifiedState
                // Nothing changes when the live state is no longer a ClassifiedState.
                if (currentState == null) {
                    return Unit
                }
                val mode = (second as CaptureUi.GovernmentIdStepProps).classifyMode
                val result = third as AutoClassifyWorker.Result
                val classifiedState = first as ConnectionState.ClassifiedState
                // Manual selection maps the live state through ResultMapper with the rejected id
                // classes, and every other mode builds a CanRetryIdApproval marked IdTypeRejected.
                // Both paths cast the result to Rejected, so any other result type throws
                // ClassCastException.
                val newState: ConnectionState = if (mode == ClassifyMode.ManualSelection) {
                    ResultMapper.map(
                        currentState,
                        classifiedState.capture.frames,
                        (result as AutoClassifyWorker.Result.Rejected).idClasses,
                        ContentLoader.backState(updater, false),
                    )
                } else {
                    // Frames and camera properties come from the captured classified state, while
                    // the step, images, parts and key come from the live state.
                    ConnectionState.CanRetryIdApproval(
                        currentState.currentStep,
                        currentState.images,
                        currentState.parts,
                        currentState.partIndex,
                        ContentLoader.backState(updater, false),
                        currentState.idClassKey,
                        classifiedState.capture.frames,
                        classifiedState.cameraProperties,
                        (result as AutoClassifyWorker.Result.Rejected).idClasses,
                        ClassifyResult.IdTypeRejected,
                    )
                }
                updater.state = newState
                return Unit
            }
        }
    }
}
