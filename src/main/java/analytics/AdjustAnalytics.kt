/*
 * Starts the Adjust SDK on construction and forwards analytics to it. The init block builds a
 * production config, routes attribution changes to the given listener, starts the SDK and
 * registers activity callbacks. track maps each of four event types to a fixed token, trackEvent
 * and onError send a given token unchanged, and onResult adds a session partner parameter.
 */
package analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.deeplink.AttributionListener
import app.resources.ResourceProvider
import appinfo.AppInfo
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import payment.PaymentMethodType2

/**
 * Transforms incoming events to be the ones understood by Adjust and positions proper keys and values.
 */
class AdjustAnalytics(
    application: Application,
    applicationContext: Context,
    private val appInfo: AppInfo,
    resourceProvider: ResourceProvider,
    adjustAttributionHandler: AttributionListener,
) : RideEventListener {

    init {
        val config =
            AdjustConfig(
                applicationContext,
                resourceProvider.getFormattedString(R.string.adjustToken),
                AdjustConfig.ENVIRONMENT_PRODUCTION,
            )

        // The attribution listener is set on the config before the config goes to Adjust.onCreate,
        // and each attribution change is handed to the injected AttributionListener.
        config.setOnAttributionChangedListener { attribution ->
            adjustAttributionHandler.onResult(attribution)
        }
        Adjust.onCreate(config)

        // Registered on the Application, so every activity's resume and pause drive
        // Adjust.onResume and Adjust.onPause.
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks)
    }

    override fun track(analyticsEvent: AnalyticsEvent) {
        // Resolves the event to a token or null; any type outside the four handled here throws, so
        // this list must match isSupported.
        val tokenChoice =
            when (analyticsEvent) {
                is ReturnFlowCompleted -> "6abinx"
                is PaymentAttemptWithAction -> {
                    // Payment attempts are sent only for bank card and PayPal; any other method
                    // yields null and nothing is sent.
                    when (analyticsEvent.paymentMethodType) {
                        PaymentMethodType2.BANK_CARD -> "87a1gk"
                        PaymentMethodType2.PAYPAL -> "qtq53t"
                        else -> null
                    }
                }
                is RideSessionUpdate -> "jogb69"
                is BrazeEvent -> "kkk0ll"
                else -> throw IllegalArgumentException("Event $analyticsEvent is not supported by Adjust")
            }

        tokenChoice?.let {
            val adjustEvent = AdjustEvent(it)
            Adjust.trackEvent(adjustEvent)
        }
    }

    override fun trackEvent(token: String) {
        Adjust.trackEvent(AdjustEvent(token))
    }

    override fun onResult(partnerParameter: PartnerParameter) {
        Adjust.addSessionPartnerParameter(partnerParameter.key, partnerParameter.value)
    }

    /**
     * Must name exactly the types track handles: one added only here throws in track, and one
     * added only to track is skipped by callers that filter on this.
     */
    override fun isSupported(analyticsEvent: AnalyticsEvent): Boolean {
        return (analyticsEvent is ReturnFlowCompleted) ||
            (analyticsEvent is PaymentAttemptWithAction) ||
            (analyticsEvent is BrazeEvent) ||
            (analyticsEvent is RideSessionUpdate)
    }

    override fun onError(eventToken: String) {
        Adjust.trackEvent(AdjustEvent(eventToken))
    }

    object AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(
            activity: Activity,
            bundle: Bundle,
        ) = Unit

        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivityCreated(
            activity: Activity,
            bundle: Bundle?,
        ) = Unit

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }
    }
}
