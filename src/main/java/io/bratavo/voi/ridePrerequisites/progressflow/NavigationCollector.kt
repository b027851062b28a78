/*
 * Reacts to each Unit event from the fragment's progress flow by navigating back.
 */
package io.bratavo.voi.ridePrerequisites.progressflow

import io.bratavo.voi.R
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationCollector(
    private val fragment: RidePrerequisitesProgressFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Pops back to the home map destination, passed as resultId; the emitted value carries no
        // data.
        fragment.navigationHelper.popBackTo(
            fragment = fragment,
            resultId = R.id.homeMapFragment
        )
    }
}
