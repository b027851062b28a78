/*
 * A component filter that accepts every component passed to it.
 */
package app.uistate

import app.inquiry.components.Component

object TrueFilter : (Component) -> Boolean {
    override fun invoke(component: Component): Boolean {
        return true
    }
}
