/*
 * Read-only description of a select box: options, choices, styles, label and required flag. image
 * is null unless an implementation overrides it.
 */
package app.inquiry.components

import com.jalrador.sdk2.inquiry.network.dto.ui.InputSelectBoxComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage

interface SelectBox {
  val options: List<ConfigSource>

  val styles: InputSelectBoxComponentStyle

  val label: String

  val isRequired: Boolean

  val image: RemoteImage?
    get() = null

  val choices: List<ConfigSource>
}
