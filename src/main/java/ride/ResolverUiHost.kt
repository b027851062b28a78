package ride

import androidx.lifecycle.LiveData

interface ResolverUiHost {
    val state: LiveData<RideSnapshot>
    /**
     * Direct read of the snapshot, for callers not observing state.
     */
    fun currentState(): RideSnapshot
    /**
     * [state] without repeated equal snapshots.
     */
    val rideUi: LiveData<RideSnapshot>
}
