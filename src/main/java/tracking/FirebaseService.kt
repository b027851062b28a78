package tracking

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent2
import analytics.BrazeUserProfile
import analytics.FirebaseAnalyticsTracker
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Firebase analytics: the rider's id and user properties, and the events sent under their own
 * name (AnalyticsEvent2). The typed events go to Braze and Adjust only.
 */
class FirebaseService(private val applicationContext: Context) : FirebaseAnalyticsTracker, BrazeUserProfile {

    private val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(applicationContext)

    override fun isSupported(analyticsEvent: AnalyticsEvent): Boolean = analyticsEvent is AnalyticsEvent2

    override fun track(analyticsEvent: AnalyticsEvent) {
        require(analyticsEvent is AnalyticsEvent2) { "Event $analyticsEvent is not supported by Firebase" }
        analytics.logEvent(analyticsEvent.name, analyticsEvent.properties?.toBundle())
    }

    override fun setUserId(userId: String) {
        analytics.setUserId(userId)
    }

    override fun setCustomAttribute(key: String, value: String) {
        analytics.setUserProperty(key, value)
    }

    /** Called with the session id read from the auth token; kept as a user property. */
    override fun setFirstName(firstName: String) {
        analytics.setUserProperty(SESSION_ID, firstName)
    }

    override fun setPushEnabled(isPushSet: Boolean) {
        analytics.setUserProperty(PUSH_ENABLED, isPushSet.toString())
    }

    private companion object {
        const val SESSION_ID = "session_id"
        const val PUSH_ENABLED = "push_enabled"

        /** Values of types a Firebase event parameter can't hold, and nulls, are left out. */
        fun Map<String, Any?>.toBundle(): Bundle = Bundle().also { bundle ->
            forEach { (key, value) ->
                when (value) {
                    is String -> bundle.putString(key, value)
                    is Int -> bundle.putLong(key, value.toLong())
                    is Long -> bundle.putLong(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putDouble(key, value.toDouble())
                    is Boolean -> bundle.putString(key, value.toString())
                    else -> {}
                }
            }
        }
    }
}
