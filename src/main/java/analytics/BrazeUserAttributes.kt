package analytics

/**
 * Extends AnalyticsSink, so implementers must also supply isSupported and track.
 */
interface BrazeUserAttributes: AnalyticsSink {

    fun setOptedIn(setOptedIn: Boolean)

    fun setCustomEvent(eventName: String, eventCategory: String)

    fun setAttribute(analyticEvent: String, location: String)

    fun setEmailSubscribed(isSubscribed: Boolean)

    fun setBalance(balance: Double)

    fun setFirstName(firstName: String)

    fun requestSync()

    val userId: String

    fun flush()

}
