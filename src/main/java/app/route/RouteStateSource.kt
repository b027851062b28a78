package app.route

import androidx.lifecycle.J_2

/**
 * The bound is Route?, so an implementation may expose a state holding null.
 */
interface RouteStateSource<T : Route?> {
    fun getState(): J_2<T>
}
