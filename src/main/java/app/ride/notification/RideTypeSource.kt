/*
 * Exposes a readable and settable current RideType as LiveData.
 */
package app.ride.notification

import androidx.lifecycle.MutableLiveData

interface RideTypeSource {

    fun setType(type: RideType)

    fun getType(): MutableLiveData<RideType>
}
