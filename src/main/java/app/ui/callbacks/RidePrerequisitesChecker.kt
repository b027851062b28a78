/*
 * Declares the callbacks a ride-prerequisites screen needs: LiveData for status, data and loading,
 * plus retry, dismiss and reset actions, and permission checks per prerequisite status and vehicle
 * type.
 */
package app.ui.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import vehicles.VehicleType

interface RidePrerequisitesChecker {
    fun getPrerequisitesStatus(): MutableLiveData<*>
    fun getStatusData(): LiveData<*>
    fun getLoadingState(): MutableLiveData<*>

    fun retry()
    fun dismiss()
    fun reset()

    fun isAllowed(prerequisite: RidePrerequisitesStatus, vehicleType: VehicleType): Boolean

    fun canProceed(prerequisite: RidePrerequisitesStatus): Boolean
}
