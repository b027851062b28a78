/*
 * Holds two form-update callbacks in one function object, and the constructor used fixes which one
 * runs. Kind 0, built with a selection list and a CityFieldFactory, sets the selected country on
 * an InputInternationalDbComponent and stores the new state in the updater passed to invoke. Kind
 * 1, built with a StateSink and a FieldErrorHelper, takes the entered string as the id value and
 * sends the new state to the sink.
 */
package inquiry.steps.actions

import app.inquiry.components.Component
import app.inquiry.components.SelectOption
import app.render.FieldErrorHelper
import app.state.StateSink
import com.jalrador.sdk2.inquiry.steps.ui.components.InputInternationalDbComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.replaceComponent

/**
 * Shared callback; [kind] 0 applies a selected country, otherwise the entered id value is applied.
 */
class TextChangeHandler : (Any?) -> Any? {
  /**
   * Set to 0 or 1 only by the constructor used; invoke uses it to decide how extra, backState and
   * its input are cast.
   */
  @JvmField val kind: Int
  @JvmField val formState: ActionPayload.ActionPayloadItem
  @JvmField val component: Component
  /**
   * The selection list for kind 0 and the StateSink for kind 1.
   */
  @JvmField val extra: Any?
  @JvmField val backState: Any?

  constructor(
    formState: ActionPayload.ActionPayloadItem,
    component: Component,
    selection: List<*>,
    backState: CityFieldFactory
  ) {
    this.kind = 0
    this.formState = formState
    this.component = component
    this.extra = selection
    this.backState = backState
  }

  constructor(
    sink: StateSink,
    formState: ActionPayload.ActionPayloadItem,
    component: Component,
    backState: FieldErrorHelper
  ) {
    this.kind = 1
    this.extra = sink
    this.formState = formState
    this.component = component
    this.backState = backState
  }

  override fun invoke(input: Any?): Any? {
    when (kind) {
      0 -> {
        val updater = input as ii.v_2.c_2
        val selection = extra as List<*>
        val updatedForm = replaceComponent(
          formState.components,
          component,
          (component as InputInternationalDbComponent).withSelectedCountry(Bw.C_2.Q(selection) as SelectOption)
        )

        // An empty selection marks the field as empty when errors are updated; the result is only
        // assigned to the updater's b field.
        val empty = selection.isEmpty()
        updater.b = ActionPayload.ActionPayloadItem.copyWithDefaults(
          formState, updatedForm, (backState as CityFieldFactory).updatedFormErrors(empty, formState.errors, component),
          null, null, null, null, null, false, null, null, null, false, 0, null, 0, 262138
        )
        return Unit
      }
      else -> {
        // Kind 1 expects its input to be the entered string.
        val name = input as String
        val updatedForm = replaceComponent(
          formState.components,
          component,
          (component as InputInternationalDbComponent).withIdValue(name)
        )

        // A zero-length string, e.g. after the field is cleared, marks the field as empty when
        // errors are updated.
        val isEmpty = name.length == 0
        val newState = ActionPayload.ActionPayloadItem.copyWithDefaults(
          formState, updatedForm, (backState as FieldErrorHelper).updatedFormErrors(isEmpty, formState.errors, component),
          null, null, null, null, null, false, null, null, null, false, 0, null, 0, 262138
        )
        (extra as StateSink).send(newState)
        return Unit
      }
    }
  }
}
