/*
 * Models a text input step built from an InputText config, with its current string, its hidden and
 * disabled rules and its error style. Edits go through withValue, which builds a new instance with
 * a fresh timestamp. It hands over the same textController, so the state holder bound to the input
 * survives every change.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import app.inquiry.components.Component
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource
import app.inquiry.components.TextInputHolder
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputText
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import kotlinx.parcelize.Parcelize
import serialization.JsonField
import state.StateValue
import stateholders.createStateHolder

/** A representation of a text component, as defined by [InputText]. */
@Parcelize
internal data class InputTextComponent(
    override val name: String,
    val value: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val errorTextStyle: TextBasedComponentStyle?,
    override val lastValueUpdateTs: Long,
) : Component, TextInputHolder, HasDisabledState, HiddenComponentSource {

    /**
     * A missing prefill yields an empty string, and the timestamp starts at 0, below any time that
     * withValue stamps.
     */
    constructor(config: InputText) : this(
        name = config.name,
        value = config.attributes?.prefill ?: "",
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
        errorTextStyle = config.styles?.errorTextStyle,
        lastValueUpdateTs = 0,
    )

    /**
     * Declared in the body, so errors is not part of equals, toString or copy, and each new
     * instance, including those from withValue, starts with an empty list.
     */
    override val errors = arrayListOf<String>()

    /**
     * Seeded from value once at construction and left out of JSON output. Later values reach it
     * only through whoever holds the controller.
     */
    @JsonField(ignore = true)
    override var textController: StateValue = createStateHolder(value)

    override fun withValue(newString: String): Component {
        return InputTextComponent(
            name = this.name,
            value = newString,
            hidden = this.hidden,
            disabled = this.disabled,
            errorTextStyle = this.errorTextStyle,
            lastValueUpdateTs = System.currentTimeMillis(),
        ).also {
            // Reusing the controller instead of the fresh one the constructor made keeps listeners
            // on the old holder attached.
            it.textController = this.textController
        }
    }
}
