/*
 * Bundles five no-argument actions into one Function0, where the kind passed to the constructor
 * picks the body and receiver, arg and extra carry the values that body casts to its own types.
 * Kind 0 steps the government-ID capture back, kind 1 reports a close choice, kind 2 toggles
 * instant scanning in the scanner view model, kind 3 opens the app's system settings page, and any
 * other kind ends the address input step. Each kind expects one layout of captured values, so an
 * instance built with mismatched values fails only when invoked, with a ClassCastException.
 */
package app.actions

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import permissions.ContextHolder
import callbacks.DispatchingCallback
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.tracking.model.UiStepButtonType
import app.connection.CaptureUi
import inputsteps.InputStep
import inputsteps.InputStepState
import io.bratavo.voi.directions.DestinationSuggestionsManager
import navigation.CloseAction
import scanner.ScannerViewModel
import steps.InputStepRouter
import transitions.CaptureTransitions
import workflow2.WorkflowContextAdapter
import workflowcore.StepRenderer

// Shared no-argument action; [kind] selects which body runs on the captured values.
class DispatchingAction0(
    val receiver: Any?,
    val arg: Any?,
    val extra: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any kind other than 0, 1, 2 or 3, negative values included, falls into the else branch.
        when (kind) {
            0 -> {
                // The renderer's state is read when the action fires, not when it was built, so
                // the back transition starts from whatever state is current then.
                val participant = (receiver as VideoCaptureRenderer).currentState
                val reviewManager = arg as WorkflowContextAdapter<*>
                CaptureTransitions.transitionBack(
                    participant,
                    reviewManager,
                    extra as CaptureUi.GovernmentIdStepProps,
                    true
                )
            }

            1 -> {
                val selectedSuggestion =
                    arg as DestinationSuggestionsManager.DestinationSuggestion?
                val onReserveCloseSelected =
                    receiver as Function1<CloseAction, Unit>
                val onCloseSelected = extra as Function0<Unit>
                // A null suggestion or any suggestion other than ReservedParkingSpot yields
                // NORMAL; only ReservedParkingSpot yields RESERVE_PARKING.
                onReserveCloseSelected.invoke(
                    CloseAction(
                        if (selectedSuggestion is DestinationSuggestionsManager.DestinationSuggestion.ReservedParkingSpot) {
                            CloseAction.Type.RESERVE_PARKING
                        } else {
                            CloseAction.Type.NORMAL
                        }
                    )
                )
                // The plain close callback always runs second, after the typed close action,
                // whichever type was chosen.
                onCloseSelected.invoke()
            }

            2 -> {
                val focusManager = receiver as FocusManager
                // This flag comes from the Compose state held in extra and is read before the
                // toggle below, so focus is cleared only when that state showed instant scan
                // enabled.
                val stateValue = (extra as MutableState<*>).value as ScannerViewModel.ScannerUiState
                if (stateValue.isInstantScanEnabled) {
                    focusManager.clearFocus(false)
                }
                val viewModel = arg as ScannerViewModel
                // Retries the compare-and-set until the toggled state is stored.
                do {
                    val currentState = viewModel.uiState
                    val value = currentState.value as ScannerViewModel.ScannerUiState
                } while (!currentState.d(value, ScannerViewModel.ScannerUiState.copyWithDefaults(value, false, 0, false, false, false, !value.isInstantScanEnabled, "", false, null, 415)))
            }

            3 -> {
                val contextHolder = receiver as ContextHolder
                // Targets the system application-details screen for this app's own package name;
                // the activity is started before the follow-up is posted.
                val contextIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                    addFlags(268435456)
                    setData(Uri.fromParts("package", contextHolder.context.packageName, null))
                }
                contextHolder.context.startActivity(contextIntent)

                val intentHandler = arg as StepRenderer.RenderScope
                val dispatcherHost = intentHandler.host.sink()
                // Posts a DispatchingCallback of kind 3 holding the settings request, wrapped
                // together with the context holder, to the render scope's sink.
                dispatcherHost.post(
                    c0_2.d(
                        contextHolder,
                        DispatchingCallback(3, contextHolder, extra as ContextHolder.SettingsRequest)
                    )
                )
            }

            else -> {
                val router = receiver as InputStepRouter
                val currentState = arg as InputStepState.AddressStepState
                val props = extra as InputStep.AddressStepProps
                // The Cancel button event is logged with the step's name before any output is
                // emitted.
                router.trackingLogger.logUiStepButtonEvent(
                    UiStepButtonType.Cancel,
                    null,
                    currentState.stepName,
                    false
                )
                // Example: backStepEnabled true emits Back, false emits Cancel.
                val output = if (props.backStepEnabled) InputStep.InputStepOutput.Back else InputStep.InputStepOutput.Cancel
                router.emitOutput(output)
            }
        }
        // Every branch ends here, so the action always returns Unit.
        return Unit
    }
}
