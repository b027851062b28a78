package vehicles

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import apicall.LoggingParams
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.UnlockOptions
import location.LocationSample
import ride.ActionState
import ride.ActiveRentalState
import ride.BookingSession
import ride.PrecheckData

/**
 * Represents vehicles keeper interface
 */
interface VehiclesKeeper {
    /**
     * Load vehicles for a location
     */
    suspend fun loadVehicles(location: LocationSample)

    fun setSelectedVehicle(
        vehicle: Vehicle
    )

    suspend fun checkIfCableLocked(vehicle: Vehicle)
    suspend fun loadVehicleById(vehicleId: String, location: LocationSample)
    suspend fun getActiveBooking(): BookingSession?
    fun setFilter(filter: Filter)
    fun applyFilter(filter: Filter)
    suspend fun refreshVehicles()
    suspend fun fetchVehicleDetails(vehicleId: String)
    fun selectVehicle(vehicleId: String)
    fun clearSelection()
    fun setEnabled(enabled: Boolean)
    suspend fun startRide(attempt: BindingAttempt, location: LocationSample, loggingParams: LoggingParams)
    suspend fun reserveVehicle()
    suspend fun cancelBooking(vehicleId: String, location: LocationSample)
    fun showError(precheckErrorCode: Int, precheckErrorMessage: String?)
    fun observeRide(precheck: PrecheckData, booking: BookingSession)
    fun reportIssue(vehicleId: String, booking: BookingSession, rental: ActiveRentalState)
    suspend fun cancelVehicleBooking()
    fun requestUnlock(
        location: LocationSample,
        options: UnlockOptions,
        vehicleId: String,
        code: String,
        signature: String
    ): Any?
    suspend fun updateVehicle(vehicle: Vehicle)
    /**
     * Takes only type filters, unlike setFilter.
     */
    fun updateVehicleTypeFilter(filter: Filter.FilterByVehicleType)

    val vehiclesState: MediatorLiveData<VehiclesByType?>
    val bookingState: MediatorLiveData<BookingSession?>
    val rideState: MediatorLiveData<RideState?>
    val selectedVehicleLiveData: MutableLiveData<Vehicle?>
    val vehiclesLiveData: MutableLiveData<VehiclesByType>
    val vehicleTypeFilter: Filter.FilterByVehicleType
    val suggestions: LiveData<ActionState>

    /**
     * Restricts the visible vehicles by ids, by short code, or by vehicle type.
     */
    sealed class Filter {
        data class FilterById(val ids: List<String>) : Filter()
        data class FilterByShortCode(
            val shortCode: String,
            val vehicleType: VehicleType? = null,
        ) : Filter()
        data class FilterByVehicleType(
            val types: Set<VehicleType>
        ) : Filter() {
            /**
             * Construction throws IllegalArgumentException if UNSUPPORTED is present, so no type
             * filter ever holds it.
             */
            init {
                require(!types.contains(VehicleType.UNSUPPORTED)) {
                    "Filters should not include UNSUPPORTED types of vehicles"
                }
            }
        }

        // Adds a type to a type filter; other filter kinds pass through unchanged. Including
        // UNSUPPORTED throws.
        fun include(includeType: VehicleType) =
            when (this) {
                is FilterByVehicleType -> {
                    FilterByVehicleType(types + includeType)
                }
                else -> {
                    this
                }
            }

        // Removes a type. Excluding a type that is absent, or from a non-type filter, changes
        // nothing.
        fun exclude(excludeType: VehicleType) =
            when (this) {
                is FilterByVehicleType -> {
                    FilterByVehicleType(types - excludeType)
                }
                else -> {
                    this
                }
            }

        companion object {
            /**
             * With no arguments this yields an empty type set; repeated types collapse.
             */
            fun ofTypes(vararg types: VehicleType) = FilterByVehicleType(types.toSet())
        }
    }

}
