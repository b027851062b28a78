package app.inquiry.components

import app.image.result.BooleanStateHolder
import app.inquiry.state.StateValue
import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent

interface AddressComponentFactory {
  val styles: BooleanStateHolder

  val line1: StateValue

  val line2: StateValue

  val city: StateValue

  val state: StateValue

  val postalCode: StateValue

  fun createLine1Field(name: String): InputAddressComponent

  fun createLine2Field(name: String): InputAddressComponent

  fun createCityField(name: String): InputAddressComponent

  fun createStateField(name: String): InputAddressComponent

  fun createPostalCodeField(name: String): InputAddressComponent

  /**
   * Unlike the per-field creators, this takes no name, only a nullable auto-format flag.
   */
  fun createRequiredField(autoFormat: kotlin.Boolean?): InputAddressComponent
}
