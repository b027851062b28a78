package app.callbacks

/** Told when a parking screen that the ride screen opened (photo, VPS, fast track) is done. */
interface ParkingFlowListener {
    fun onActionCompleted()
}
