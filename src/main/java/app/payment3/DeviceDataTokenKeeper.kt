package app.payment3

/**
 * Keeps the last fetched device data token and refreshes it periodically.
 */
interface DeviceDataTokenKeeper {

    /**
     * Clears the token and restarts the periodic refresh.
     */
    fun reset()

    /**
     * Triggers a refresh of [PaymentDeviceDataToken].
     */
    fun triggerRefresh()

    /**
     * Returns the last fetched [PaymentDeviceDataToken], if any.
     */
    fun getToken(): PaymentDeviceDataToken?
}
