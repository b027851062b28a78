/*
 * Declares LiveData for the selected parking spot, the ride state and reserve availability, plus
 * actions to reserve, cancel and suppress the prompt.
 */
package parking.reservation

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

interface ParkingSpotSelectionKeeper {
    val selectedSpotLive: MutableLiveData<String?>
    val rideStateLive: MediatorLiveData<Any?>
    val reserveEnabledLive: MediatorLiveData<Boolean>
    fun reserveSpot(areaId: String)
    fun cancelReservation()
    fun suppressReservePrompt()
}
