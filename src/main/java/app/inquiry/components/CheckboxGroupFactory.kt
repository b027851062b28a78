/*
 * Contract that turns a set of components into one checkbox group component, with a styles holder.
 */
package app.inquiry.components

import app.image.result.SetStateHolder
import com.jalrador.sdk2.inquiry.steps.ui.components.InputCheckboxGroupComponent

interface CheckboxGroupFactory<T : Component> {
  val styles: SetStateHolder

  fun toCheckboxGroup(options: Set<T>): InputCheckboxGroupComponent
}
