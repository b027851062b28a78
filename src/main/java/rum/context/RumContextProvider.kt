/*
 * Contract for RUM context sources, implemented by AndroidRumContextProvider from SDK state and by
 * EmptyRumContextProvider with fixed values.
 */
package rum.context

import model.RumContext

interface RumContextProvider {

    fun getContext(): RumContext

    fun getAttributes(): Map<String, Any?>
}
