/*
 * A plain SelectBox whose styles, options and selection all come from the constructor. It is never
 * required and always returns null for its image and label.
 */
package app.ui.idverification

import app.inquiry.components.ConfigSource
import app.inquiry.components.SelectBox
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputSelectComponentStyle

class SelectOptionsModel(
    override val styles: InputSelectComponentStyle?,
    override val options: ArrayList<ConfigSource>,
    override val selectedOptions: List<ConfigSource>,
) : SelectBox {
    override val isRequired: Boolean get() = false
    override val image: RemoteImage? get() = null
    override val label: String? get() = null
}
