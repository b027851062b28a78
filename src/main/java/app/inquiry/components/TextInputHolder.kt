/*
 * Contract supplying a state value and a factory building components from strings.
 */
package app.inquiry.components

import statevalues.StateValue

interface TextInputHolder<T : Component> {
    fun create(str: String): T

    fun stateValue(): StateValue
}
