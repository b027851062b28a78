/*
 * Contract for a selectable, checkable step component; isEnabled is true unless an implementer
 * overrides it.
 */
package app.inquiry.components

import ui.listeners.Navigator

interface CheckableStep : Component {
    val isChecked: Boolean
    val isSelected: Boolean
    val isEnabled: Boolean
        get() {
            return true
        }

    fun navigator(): Navigator

    fun reset()

    fun setSelected(selected: Boolean)

}
