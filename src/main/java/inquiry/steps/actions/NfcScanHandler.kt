/*
 * Packs three callbacks into one function object, and kind decides how the untyped fields and
 * invoke's input are read. Kind 0 replaces a CheckboxGroupFactory component with its new selection
 * and stores the resulting form state in the updater passed in. Kind 1 takes an NfcResult and
 * pushes a matching state through a RenderStateUpdater, covering cancel, failure, scanning and
 * completion. Any other kind treats its input as a Throwable and sends an action built from the
 * step props, rendering, render context and error handler to the render context's sink.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import android.os.Parcelable
import app.actions.ActionLambda
import app.errors.ErrorHandler
import app.image.result.GovernmentIdNfcData
import app.image.result.findFirstComponentOrNull
import app.inquiry.components.CheckboxGroupFactory
import app.inquiry.components.Component
import app.lambdas.ComponentMatcher
import app.render.RenderStateUpdater
import app.steps.StepScreen
import app.steps.StepWorkflow
import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.nfc.NfcResult
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.replaceComponent

/**
 * Shared callback; [kind] selects whether it applies a checkbox selection (0), handles an NFC scan
 * result (1) or reports an error.
 */
class NfcScanHandler : (Any?) -> Any? {
  /**
   * The first constructor takes kind from the caller, so 0, 2 or any other value can occur; the
   * second always sets 1.
   */
  @JvmField val kind: Int
  /**
   * Holds the form state for kinds 0 and 1 and the render context for the error kind.
   */
  @JvmField val backState: Any?
  @JvmField val screenComponent: Any?
  @JvmField val screen: Any?
  @JvmField val component: Any?

  constructor(kind: Int, screenComponent: Parcelable, backState: Any?, screen: Any?, component: Any?) {
    this.kind = kind
    this.backState = backState
    this.screenComponent = screenComponent
    this.screen = screen
    this.component = component
  }

  constructor(
    screenComponent: RenderStateUpdater,
    backState: ActionPayload.ActionPayloadItem,
    screen: ActionPayload.ActionPayloadItem.NfcScanComponent,
    component: GovernmentIdNfcScanComponent
  ) {
    this.kind = 1
    this.screenComponent = screenComponent
    this.backState = backState
    this.screen = screen
    this.component = component
  }

  override fun invoke(input: Any?): Any? {
    when (kind) {
      // An empty selected set marks the field as empty when errors are updated; the result is only
      // assigned to the updater's b field.
      0 -> {
        val updater = input as ii.v_2.c_2
        val state = backState as ActionPayload.ActionPayloadItem
        val components = state.components
        val changed = screenComponent as Component
        val checkboxGroup = changed as CheckboxGroupFactory
        val selected = screen as Set<*>
        val list = replaceComponent(components, changed, checkboxGroup.withSelection(selected))
        val empty = selected.isEmpty()
        updater.b = ActionPayload.ActionPayloadItem.copyWithDefaults(
          state, list, (component as CityFieldFactory).updatedFormErrors(empty, state.errors, changed),
          null, null, null, null, null, false, null, null, null, false, 0, null, 0, 262138
        )
        return Unit
      }
      1 -> {
        val result = input as NfcResult
        // Cancellation is checked before the when, so a cancelled result never reaches those
        // branches and only replaces the captured state with a copy.
        val cancelled = result == NfcResult.Cancelled
        val updater = screenComponent as RenderStateUpdater
        val state = backState as ActionPayload.ActionPayloadItem
        if (cancelled) {
          updater.updateState(
            ActionPayload.ActionPayloadItem.copyWithDefaults(
              state, null, null, null, null, null, null, null, false, null, null, null, false, 0, null, 0, 262111
            )
          )
        } else {
          val nfcScreen = screen as ActionPayload.ActionPayloadItem.NfcScanComponent
          when (result) {
            is NfcResult.Failed -> {
              // The error is keyed by the scanned component's name; its message becomes an empty
              // string when attributes or scanDocumentError is null.
              val cannotScanNfcError = UiComponentError.UiInputComponentError(
                nfcScreen.component.name,
                "",
                (component as GovernmentIdNfcScanComponent).config.attributes?.scanDocumentError.orEmpty()
              )

              updater.updateState(
                ActionPayload.ActionPayloadItem.copyWithDefaults(
                  state, null, Bw.r.c(InputError(cannotScanNfcError)), null, null, null, null, null, false, null,
                  null, null, false, 0, null, 0, 262107
                )
              )
            }
            is NfcResult.Success -> {
              // Success reads the updater's current state rather than the captured one, and
              // returns without any update if that state is not a form state or has no matching
              // GovernmentIdNfcScanComponent.
              val formState = updater.adapter.currentState() as? ActionPayload.ActionPayloadItem
                ?: return Unit

              val govIdComponent = formState.components.findFirstComponentOrNull(
                GovernmentIdNfcScanComponent::class,
                ComponentMatcher(nfcScreen, 13)
              ) as GovernmentIdNfcScanComponent? ?: return Unit

              // The scanned data is published on the component's nfcData flow before the state is
              // advanced with the result output.
              val nfcData = GovernmentIdNfcData(
                document = result.document,
                residence = result.residence,
                personal = result.personal,
                fingerFace = result.fingerFace
              )
              (govIdComponent.nfcData.flow as fx.u0_2).i(null, nfcData)

              // Success and Finished both advance with FlowState.create and the result output, but
              // only Success publishes nfcData.
              updater.updateState(
                FlowState.create(state, result.output)
              )
            }
            is NfcResult.Scanning -> {
              // Scanning is the only branch here that passes true in that position; every other
              // call passes false.
              updater.updateState(
                ActionPayload.ActionPayloadItem.copyWithDefaults(
                  state, null, null, null, null, null, null, null, false, null, null, null, true, 0, null, 0, 245727
                )
              )
            }
            is NfcResult.Finished -> {
              updater.updateState(
                FlowState.create(state, result.output)
              )
            }
            else -> throw NoWhenBranchMatchedException()
          }
        }
        return Unit
      }
      else -> {
        // The error is not handled here. It is wrapped, together with props, rendering, render
        // context and error handler, into an action sent to the sink taken from the render
        // context.
        val error = input as Throwable
        val renderContext = backState as ii.n_2.a_2
        val sink = renderContext.a.c()
        val props = screen as StepWorkflow.Props
        val errorHandler = component as ErrorHandler
        val rendering = screenComponent as StepScreen.Rendering
        sink.d(
          com.google.android.gms.internal.measurement.action("", 
            ActionLambda(1, props, rendering, error, renderContext, errorHandler)
          )
        )
        return Unit
      }
    }
  }
}
