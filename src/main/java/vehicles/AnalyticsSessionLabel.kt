package vehicles

import ride.Labeled
import java.util.UUID

/**
 * The rider's analytics session as the vehicles keeper labels its booking and vehicle events: one
 * id for the app's run.
 */
class AnalyticsSessionLabel : Labeled {
    private val id = UUID.randomUUID().toString()

    override fun getLabel(): String = id
}
