/*
 * A function object with four behaviours chosen by kind. Kind 0 recovers from a capture error by
 * replacing a live CapturedState with a disconnected ConnectedState that carries the error. Kind 1
 * picks the exit transition for an animated navigation change from one of two supplied functions.
 * Kind 2 writes a number into a UI step's number input component and refreshes the step's
 * component errors. Any other kind forwards its slots to WalletViewModel.a. Each slot is cast
 * according to the kind, so callers must fill them to match.
 */
package app.actions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination.Companion.hierarchy
import app.connection.CaptureUi
import app.connection.ConnectionState
import app.connection.ContentLoader
import app.navigation.screens.GraphNavigator
import app.navigation.screens.ScreenNavigator
import app.navigation.stack.BackStackEntry
import app.steps.components.NumberInputComponent
import app.steps.components.UiComponent
import app.steps.errors.ComponentErrors
import app.steps.ui.UiStepWorkflow
import app.ui.lambdas.ConnectionStatus
import app.ui.lambdas.VideoCaptureModeResolver
import app.verification.inquiry.GovernmentIdRenderHelpers
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.model.LinkAccount
import com.stripe.android.link.ui.wallet.WalletViewModel
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import workflow2.WorkflowContextAdapter

class ErrorHandlerLambda(
    val owner: Any?,
    val state: Any?,
    val input: Any?,
    val extra: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    // kind selects the callback this instance performs.
    override fun invoke(value: Any?): Any? {
        // The result is Unit for kinds 0 and 2, an ExitTransition for kind 1, and whatever
        // WalletViewModel.a returns otherwise.
        return when (kind) {
            0 -> {
                val error = value as Throwable
                val stateHolder = owner as WorkflowContextAdapter<ConnectionState>
                // If the live state is no longer a CapturedState, the error is ignored and no
                // state is written.
                val capturedState = stateHolder.getState() as? ConnectionState.CapturedState ?: return Unit
                // Page, images and camera config come from the CapturedState captured at
                // construction. Pages, index and tag come from the live state.
                val current = state as ConnectionState.CapturedState
                val props = input as CaptureUi.GovernmentIdStepProps
                val resolver = extra as VideoCaptureModeResolver
                stateHolder.updateState(
                    ConnectionState.ConnectedState(
                        currentPage = current.currentPage,
                        images = current.images,
                        cameraConfig = current.cameraConfig,
                        buttonVisibility = ContentLoader.resolveButtonVisibility(props, current.currentPage.side),
                        pages = capturedState.pages,
                        pageIndex = capturedState.pageIndex,
                        backState = GovernmentIdRenderHelpers.previousState(stateHolder, false),
                        connectionStatus = ConnectionStatus.Disconnected,
                        supportedMediaTypes = props.imageMediaRequestOptions.acceptedMediaTypes,
                        error = error,
                        tag = capturedState.tag,
                        onStateReceivedCallback = ErrorCallbackLambda(0, stateHolder, resolver),
                    )
                )
                Unit
            }
            1 -> {
                val scope = value as AnimatedContentTransitionScope<*>
                // The transition's initial state must be a BackStackEntry whose destination is a
                // Screen; anything else fails the cast.
                val screen = (scope.initialState as BackStackEntry).destination as ScreenNavigator.Screen
                // When neither the navigator's pop flag nor the extra flag is set, the function in
                // input decides the transition; otherwise the one in state does. For example, a
                // pop sets isPop and so selects state.
                if (!(owner as ScreenNavigator).isPop.value && !(extra as MutableState<Boolean>).value) {
                    // The hierarchy is walked but no destination overrides the transition.
                    for (destination in screen.hierarchy) {
                        when (destination) {
                            is ScreenNavigator.Screen -> Unit
                            is GraphNavigator.Graph -> Unit
                        }
                    }
                    (input as (Any?) -> Any?)(scope) as ExitTransition
                } else {
                    for (destination in screen.hierarchy) {
                        when (destination) {
                            is ScreenNavigator.Screen -> Unit
                            is GraphNavigator.Graph -> Unit
                        }
                    }
                    (state as (Any?) -> Any?)(scope) as ExitTransition
                }
            }
            2 -> {
                val number = value as Number?
                val stepState = state as UiStepWorkflow.State
                val components = stepState.components
                val component = input as UiComponent
                // The component must be a NumberInputComponent. Its withValue copy is passed
                // together with the original component and the current list to build the new
                // component list.
                val updatedComponents = h_2.h(components, component, (component as NumberInputComponent).withValue(number))
                // A null number marks the field empty. This is passed to ComponentErrors.update
                // along with the step's field values.
                val isEmpty = number == null
                val updated = stepState.copy(
                    components = updatedComponents,
                    componentErrors = ComponentErrors.update(extra as ComponentErrors, isEmpty, stepState.fieldValues, component),
                )
                (owner as WorkflowContextAdapter<UiStepWorkflow.State>).updateState(updated)
                Unit
            }
            else -> {
                // In this branch value must be CreationExtras. All four slots are forwarded with
                // it, and the call's result becomes the return value.
                val callback = extra as (Any?) -> Any?
                val extras = value as CreationExtras
                WalletViewModel.a(
                    owner as NativeLinkComponent,
                    state as LinkAccount,
                    input as (Any?) -> Any?,
                    callback,
                    extras,
                )
            }
        }
    }
}
