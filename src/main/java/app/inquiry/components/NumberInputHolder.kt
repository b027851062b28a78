/*
 * Contract supplying a number input controller and a factory building components from numbers.
 */
package app.inquiry.components

import controllers.NumberInputController

interface NumberInputHolder<T : Component> {
    fun controller(): NumberInputController

    fun create(number: Number): T
}
