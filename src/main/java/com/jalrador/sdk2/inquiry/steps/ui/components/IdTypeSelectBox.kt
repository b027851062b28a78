/*
 * Presents a fixed list of ID options as a select box of config sources. Options are converted
 * afresh on every getOptions call, and the box borrows the component's input-select style. It
 * offers no preset choices, is never required, and has no label or image.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import com.jalrador.sdk2.inquiry.network.dto.ui.InputSelectBoxComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.steps.ui.components.InputInternationalDbComponent.IdOption
import app.inquiry.components.ConfigSource
import app.inquiry.components.SelectBox

internal class IdTypeSelectBox(
    val component: InputInternationalDbComponent,
    val idOptions: List<IdOption>
) : SelectBox<ConfigSource> {

    override fun getOptions(): List<ConfigSource> = idOptions.map { it.toConfigSource() }

    override fun getChoices(): List<ConfigSource> = emptyList()

    override fun getStyles(): InputSelectBoxComponentStyle? = component.inputSelectStyle

    override fun isRequired(): Boolean = false

    override fun getLabel(): String? { return null }

    override fun getImage(): RemoteImage? = null
}
