/*
 * Adds user id, custom attribute, first name and push setters to the AnalyticsSink contract.
 */
package analytics

interface BrazeUserProfile: AnalyticsSink {

    fun setUserId(userId: String)

    fun setCustomAttribute(key: String, value: String)

    fun setFirstName(firstName: String)

    fun setPushEnabled(isPushSet: Boolean)
}
