package ride

/** The end-of-ride details the backend gives for a finished ride; none while it has not sent them. */
data class ReceiptNavigator(val rideDetails: CompletedRideDetails?)
