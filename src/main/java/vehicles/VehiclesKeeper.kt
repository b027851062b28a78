package vehicles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import apicall.LoggingParams
import app.result.Result2
import hyre.pricing.VehicleSource
import io.bratavo.voi.ride.StartRideRequest
import location.LocationSample
import ride.ActionState
import ride.ActiveRental
import ride.ActiveRentalState
import ride.BookingSession
import ride.PrecheckData

/**
 * The vehicles on the map and the rider's booked or ridden vehicle (VehiclesKeeperImpl): the
 * filters narrowing the vehicles shown, the selection, and the calls on the current vehicle.
 */
interface VehiclesKeeper {
    /** The filter last set; callers may write it directly. */
    fun getFilter(): MutableLiveData<Filter>

    fun setFilter(vehicleFilter: Filter)

    /** Publishes the vehicle [vehicleId] with the new battery level. */
    fun updateVehicle(batteryLevel: Int, vehicleId: String)

    /** Narrows the vehicles shown; dropped while a vehicle is booked, unless it is the empty filter. */
    fun addFilter(vehicleFilter: Filter)

    /** The vehicles shown, narrowed by the filter added last. */
    fun getVehiclesLiveData(): LiveData<List<VoiVehicleWithPrice>>

    fun getAreaVehicles(): LiveData<List<VoiVehicleWithPrice>>

    fun getHyreVehicles(): LiveData<List<VehicleSource.HyreVehicleWithPrice>>

    /** Refreshes the current vehicle's details; true replaces the selection with it. */
    fun setLoading(loading: Boolean)

    /** The vehicles fetched, once there are any. */
    suspend fun getFetchedVehicles(): List<VoiVehicleWithPrice>

    suspend fun disarmCurrentVehicleLock(location: LocationSample?): Result2<Unit>

    suspend fun pauseBooking(bookingId: String, location: LocationSample): Result2<ActiveRental>

    suspend fun unlock(): Result2<Unit>

    suspend fun requestUnlock(
        nextStartLocation: LocationSample,
        associatedZoneId: String,
        operatorProviderId: String,
        vehicleNumber: String,
    ): Result2<Unit>

    suspend fun resume(bookingId: String, location: LocationSample): Result2<ActiveRental>

    /** Starts the ride on the reserved vehicle [vehicleId] under the reservation [reservationId]. */
    suspend fun startRide(at: LocationSample, vehicleId: String, promiseToken: String, reservationId: String): Result2<ActiveRental>

    fun getSelectedVehicleLiveData(): MutableLiveData<CurrentRideVehicle>

    suspend fun lock(): Result2<Unit>

    suspend fun fetchVehicleDetails(vehicleId: String)

    suspend fun cancelBooking(): Result2<Unit>

    fun setVehicleTypeFilter(vehicleTypeFilter: Filter.FilterByVehicleType)

    fun getVehicleTypeFilter(): Filter.FilterByVehicleType

    fun observeRide(precheckData: PrecheckData, bookingSession: BookingSession)

    suspend fun checkIfCableLocked(vehicle: Vehicle): Result2<Boolean>

    suspend fun disarmCableLock(vehicle: Vehicle): Result2<Unit>

    suspend fun precheck(
        request: StartRideRequest,
        location: LocationSample,
        loggingParams: LoggingParams,
    ): Result2<Pair<PrecheckData?, Any?>>

    fun onRideStateChanged(
        vehicleId: String?,
        bookingSession: BookingSession?,
        rentalState: ActiveRentalState?,
    )

    fun setSelectedVehicle(vehicle: Vehicle)

    fun clearSelection()

    fun getBookingState(): LiveData<ActionState>

    fun selectVehicle(vehicleId: String)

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
