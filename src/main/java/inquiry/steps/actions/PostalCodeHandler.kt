/*
 * Holds two form-update callbacks in one function object, and the constructor used fixes which one
 * runs. Kind 0, built with a postal code and a CityFieldFactory, replaces an AddressComponent with
 * the copy from createCityField, recomputes postal_code errors and stores the new state in the
 * updater passed to invoke. Kind 1, built with a StateSink and a FieldErrorHelper, takes a list,
 * sets the selected id type on an InputInternationalDbComponent and sends the new state to the
 * sink.
 */
package inquiry.steps.actions

import app.inquiry.components.AddressComponent
import app.inquiry.components.Component
import app.inquiry.components.SelectOption
import app.render.FieldErrorHelper
import app.state.StateSink
import com.jalrador.sdk2.inquiry.steps.ui.components.InputInternationalDbComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.replaceComponent

/**
 * Shared callback; [kind] 0 applies a postal code, otherwise a selected id type is applied.
 */
class PostalCodeHandler : (Any?) -> Any? {
  /**
   * Set to 0 or 1 only by the constructor used; invoke uses it to decide how extra, backState and
   * its input are cast.
   */
  @JvmField val kind: Int
  @JvmField val formState: ActionPayload.ActionPayloadItem
  @JvmField val component: Component
  /**
   * The non-null postal code for kind 0 and the StateSink for kind 1.
   */
  @JvmField val extra: Any?
  @JvmField val backState: Any?

  constructor(
    formState: ActionPayload.ActionPayloadItem,
    component: Component,
    postalCode: String,
    backState: CityFieldFactory
  ) {
    this.kind = 0
    this.formState = formState
    this.component = component
    this.extra = postalCode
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
        val postalCode = extra as String
        val updatedComponents = replaceComponent(
          formState.components,
          component,
          (component as AddressComponent).createCityField(postalCode)
        )
        // Only an empty string counts as empty; the postal code cannot be null here.
        val isEmpty = postalCode.isEmpty()
        val formErrors = (backState as CityFieldFactory).formErrors(
          isEmpty,
          formState.errors,
          component,
          "postal_code"
        )
        // Kind 0 does not send anything; the new state is only assigned to the updater's b field.
        updater.b = ActionPayload.ActionPayloadItem.copyWithDefaults(
          formState, updatedComponents, formErrors, null, null, null, null, null, false, null, null, null, false, 0,
          null, 0, 262138
        )
        return Unit
      }
      else -> {
        // Kind 1 expects its input to be a list, and derives the selected option from it.
        val newText = input as List<*>
        val updatedComponents = replaceComponent(
          formState.components,
          component,
          (component as InputInternationalDbComponent).withSelectedIdType(Bw.C_2.Q(newText) as SelectOption)
        )
        // An empty list marks the field as empty when the FieldErrorHelper updates the form
        // errors.
        val empty = newText.isEmpty()
        val newState = ActionPayload.ActionPayloadItem.copyWithDefaults(
          formState, updatedComponents,
          (backState as FieldErrorHelper).updatedFormErrors(empty, formState.errors, component),
          null, null, null, null, null, false, null, null, null, false, 0, null, 0, 262138
        )
        (extra as StateSink).send(newState)
        return Unit
      }
    }
  }
}
