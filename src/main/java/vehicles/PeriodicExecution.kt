/*
 * Binds a keeper to one id, so each invoke fetches that id's vehicles.
 */
package vehicles

class PeriodicExecution(private val keeper: KartaVehiclesKeeperImpl, private val vehicleId: String) {
    suspend operator fun invoke(periodMillis: Long) = keeper.requestKartaBackend(vehicleId)
}
