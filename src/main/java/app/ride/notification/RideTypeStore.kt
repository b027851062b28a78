/*
 * Keeps the current RideType in a MutableLiveData that starts at NONE.
 */
package app.ride.notification

import androidx.lifecycle.MutableLiveData

/**
 * Starts at RideType.NONE.
 */
class RideTypeStore : RideTypeSource {

    override fun getType(): MutableLiveData<RideType> {
        return typeData
    }

    override fun setType(type: RideType) {
        // Setting value directly requires a call from the main thread.
        typeData.value = type
    }

    private val typeData = MutableLiveData<RideType>(RideType.NONE)
}
