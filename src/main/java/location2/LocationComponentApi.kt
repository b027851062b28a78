/*
 * A contract for setting a location component's style, render mode and options, and for
 * controlling its visibility and state.
 */
package location2

import mapplugin.BackendClient
import mapplugin.LocationComponentOptions

interface LocationComponentApi {

    fun setStyleUrl(value: String)

    fun setRenderMode(value: BackendClient)

    fun setOptions(settings: LocationComponentOptions)

    fun show()

    fun hide()

    fun refresh()

    fun clearState()
}
