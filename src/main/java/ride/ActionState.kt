package ride

/**
 * The rider's booking as the vehicles keeper holds it: the booked vehicle, or null when nothing is
 * booked.
 */
data class ActionState(val booking: BookedVehicle?)
