/*
 * Exposes a MediatorLiveData holding the current route, which is nullable when T allows it.
 */
package app.route

import androidx.lifecycle.MediatorLiveData

interface RouteStateSource<T : Route?> {
    fun getState(): MediatorLiveData<T>
}
