/*
 * Describes a pass tracker: state holds Inactive or Active with a ride plan, passEvents is a
 * shared flow of Unit events, and the suspend functions take a pass group id.
 */
package app.subscription

import androidx.lifecycle.LiveData
import app.result.Result2
import kotlinx.coroutines.flow.MutableSharedFlow
import ride.pass.RidePlan
import ride.pass.RidePlanGroup

interface PassKeeper {
    sealed class PassState {
        object Inactive : PassState()
        data class Active(val ridePlan: RidePlan) : PassState()
    }

    val state: LiveData<PassState>
    val passEvents: MutableSharedFlow<Unit>

    suspend fun onPassCancelled(passGroupId: String)
    suspend fun fetchRidePlanGroups(passGroupId: String): Result2<List<RidePlanGroup>>
    suspend fun onPassPurchase(passGroupId: String)
}
