/*
 * Adapts a NavDestination to IntProvider, reporting the destination's id, read once at
 * construction, as getCount.
 */
package app.analytics3

import androidx.navigation.NavDestination
import app.navigation2.IntProvider

class DestinationIdProvider(destination: NavDestination) : IntProvider {
    val destinationId = destination.id

    override fun getCount() = destinationId
}
