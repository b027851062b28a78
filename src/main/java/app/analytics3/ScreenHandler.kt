/*
 * Pairs a single-event LiveData of one MapEvent type with its renderer.
 */
package app.analytics3

import app.ui.text.SingleEventLiveData

interface ScreenHandler<T : MapEvent> {
    val flow: SingleEventLiveData<T>
    fun render(event: T)
}
