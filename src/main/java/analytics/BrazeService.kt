/*
 * Sends the app's analytics events and user attributes to the Braze SDK. Constructing the service
 * configures Braze, subscribes to session updates and registers activity lifecycle callbacks.
 * track maps each supported event to a Braze event name and an optional property map through
 * buildEvent, then sends it through logCustomEvent, either at once or on the global scope.
 * Attribute setters go through withUser, which waits on a mutex that starts locked by gateOwner.
 * setFirstName unlocks that mutex after switching the Braze user, and flush locks it again, so
 * attribute writes queued while no user is set run only after the next setFirstName; the balance
 * field carries the wallet credit across that gate.
 */
package analytics

import android.app.Application
import android.content.Context
import app.contentcard.ContentCardEvent
import app.contentcards.BannerPlacementHandler
import app.contentcards.RideActions
import app.resources.ResourceProvider
import app.user.UserInfoProvider
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.BrazeUser
import com.braze.configuration.BrazeConfig
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.outgoing.BrazeProperties
import errors.ErrorReporter
import feedback.model.SignalQuality
import app.helpers.AppUtils
import io.bratavo.voi.observability.errors.NonFatalError
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import payment.PaymentMethodType2
import payment.PaymentProvider
import vehicles.VehicleType

/**
 * Implements both BrazeUserAttributes and BrazeAnalyticsTracker. Every Braze call goes through
 * Braze.getInstance with applicationContext, while application is used only in init to register
 * lifecycle callbacks.
 */
class BrazeService(
    application: Application,
    private val applicationContext: Context,
    private val resourceProvider: ResourceProvider,
    private val authenticationData: UserInfoProvider,
    private val errorsDispatcher: ErrorReporter,
    private val brazeContentCardProvider: RideActions,
    private val brazeBannerProvider: BannerPlacementHandler,
    private val globalCoroutineScope: CoroutineScope,
    private val ioCoroutineContext: CoroutineContext
) : BrazeUserAttributes, BrazeAnalyticsTracker {

    /** Owner of the mutex while it waits for setFirstName, as opposed to a withUser lookup. */
    private val gateOwner = Any()

    /**
     * tryLock on a new Mutex succeeds, so the mutex starts held by gateOwner and every withUser
     * lookup suspends until setFirstName unlocks it.
     */
    private val mutex = Mutex().apply { tryLock(gateOwner) }

    /** The rider's global wallet credit, as the wallet last reported it through setBalance. */
    @Volatile
    private var balance: Double? = null

    init {
        // Sets a 60-second session timeout and at least 5 seconds between triggered actions, turns
        // on automatic location collection, and flushes data every 120, 60 or 10 seconds on bad,
        // good or great networks.
        val config = BrazeConfig.Builder()
            .setSessionTimeout(60)
            .setTriggerActionMinimumTimeIntervalSeconds(5)
            .setIsAutomaticLocationCollectionEnabled(true)
            .setBadNetworkDataFlushInterval(120)
            .setGoodNetworkDataFlushInterval(60)
            .setGreatNetworkDataFlushInterval(10)
            .build()
        // The configuration is applied before the first getInstance call below, so that instance
        // and all later ones use it.
        Braze.configure(applicationContext, config)
        // Braze session updates go to a SessionUpdateCallback that holds this service.
        Braze.getInstance(applicationContext).subscribeToSessionUpdates(SessionUpdateCallback(this))
        // Both flags are true, so the listener handles sessions and registers the in-app message
        // manager for each activity.
        application.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(true, true))
    }

    /**
     * Works as the allow-list for track: every type listed here also needs a branch in track's
     * when, or track throws from that when's else branch.
     */
    override fun isSupported(analyticsEvent: AnalyticsEvent): Boolean {
        return when (analyticsEvent) {
            is VehicleScanEvent -> true
            is TrafficSchoolEvent -> true
            is RatingSkipped -> true
            is FeedbackCommentEvent -> true
            is FeedbackCanceledEvent -> true
            is EventList -> true
            is MoodEvent -> true
            is AttemptVehicle -> true
            is RideSessionUpdate -> true
            is LogInEvent -> true
            is MyImpactNavigationEvent -> true
            is ZoneLocationEvent -> true
            is LogOutEvent -> true
            is SourceLink -> true
            is VehicleTypeEvent -> true
            is PaymentMethodSelection -> true
            is PaymentAttemptWithAction -> true
            is PaymentAttemptStarted -> true
            is KeyboardShown -> true
            is RideSessionLocationEvent -> true
            is ExternalSourceEvent -> true
            is SourceEvent -> true
            is EventSourceEvent -> true
            is NavigationDisplayedEvent -> true
            is EventWrapper -> true
            is SourceRequest -> true
            is QuizClosed -> true
            is ShareCompleted -> true
            is ParkingCheckStarted -> true
            is SolvaRenExpandedEvent -> true
            is SolvaRenPayButtonClickedEvent -> true
            is SolvaRenFaqEvent -> true
            is SolvaRenCancelClickedEvent -> true
            is SolvaRenRefundClickedEvent -> true
            is LocalPaymentMethodClickedEvent -> true
            is FakeDoorPaymentEvent -> true
            is VehicleSearchCancelled -> true
            is SolvaRenFaqToggleEvent -> true
            is SolvaRenMenuClickedEvent -> true
            is ParkingPhotoSubmittedEvent -> true
            is AnalyticsEvent2 -> true
            is AdjustDeeplinkOpenedEvent -> true
            is ParkingCheckCompleted -> true
            else -> false
        }
    }

    /**
     * Throws IllegalArgumentException for an unsupported event before building anything; otherwise
     * it builds one BrazeEvent and then decides how to send it.
     */
    override fun track(analyticsEvent: AnalyticsEvent) {
        if (!isSupported(analyticsEvent)) {
            throw IllegalArgumentException("Event $analyticsEvent is not supported by Braze")
        }
        // Several event types share one name, such as "navigate", and differ only in their Source
        // and Destination properties.
        val event = when (analyticsEvent) {
            is VehicleScanEvent -> buildEvent(
                "scan",
                "content" to analyticsEvent.content,
                "vehicle_zone_id" to analyticsEvent.vehicleZoneId,
                "vehicle_type" to analyticsEvent.vehicleType?.toAnalyticsName(),
                "vehicle_short" to analyticsEvent.vehicleShort
            )

            is VehicleTypeEvent -> buildEvent(
                "app_onboarding_completed",
                "Source" to analyticsEvent.vehicleType.toAnalyticsName()
            )

            is AttemptVehicle -> buildEvent(
                "Ride_start_attempt",
                "Scooter_id" to analyticsEvent.vehicle.id,
                "sessionId" to analyticsEvent.attemptId
            )

            is AnalyticsEvent2 -> {
                // Name and properties are passed through unchanged. Values of unsupported types
                // are still dropped later in logCustomEvent.
                BrazeEvent(analyticsEvent.name, analyticsEvent.properties)
            }

            is AdjustDeeplinkOpenedEvent -> {
                // If any of these three values is null or not a String, Double, Int or Boolean,
                // logCustomEvent drops it.
                buildEvent(
                    "adjust_deeplink_click",
                    "deeplink_destination" to analyticsEvent.destination,
                    "campaign_name" to analyticsEvent.campaignName,
                    "channel" to analyticsEvent.channel,
                )
            }

            is ShareCompleted -> {
                buildEvent("debt_collection_payment_succeed")
            }

            is LogInEvent -> buildEvent("log_in")

            is LogOutEvent -> buildEvent("log_out")

            is ZoneLocationEvent -> buildEvent(
                "user_location",
                "City" to analyticsEvent.zoneInfo.name,
                "Latitude" to with(analyticsEvent.location) { latitude },
                "Longitude" to with(analyticsEvent.location) { longitude }
            )

            is SourceLink -> buildEvent(
                "navigate",
                "Source" to analyticsEvent.source.screenName(),
                "Destination" to "voi pass"
            )

            is EventList -> {
                // Numbers each reason by its position: the list ["a", "b"] becomes Reason0 to "a"
                // and Reason1 to "b".
                val map =
                    analyticsEvent.events.mapIndexed { index, value ->
                        ("Reason$index" to value)
                    }.toTypedArray()
                // The array is spread into the vararg. An empty list gives no pairs, so the
                // properties are null and the bare event is logged.
                buildEvent("Feedback_reasons", *map)
            }

            is MoodEvent -> buildEvent("Ride_rate", "Mood" to when (analyticsEvent.mood) {
                // This when is an expression over an enum, so it must be exhaustive; a new
                // SignalQuality value fails compilation here until it gets a mood string.
                SignalQuality.BAD -> "sad"
                SignalQuality.OK -> "ok"
                SignalQuality.GOOD -> "happy"
            })

            is TrafficSchoolEvent -> buildEvent("navigate", "Destination" to "traffic school")

            is PaymentAttemptWithAction -> buildEvent(
                "add_payment_method_success",
                "payment_type" to analyticsEvent.paymentMethodType.paymentTypeName(),
                "payment_provider" to analyticsEvent.paymentProviderType?.paymentProviderName()
                    .withJalriViaPrefix(analyticsEvent.autoConfirm),
                "payment_brand" to analyticsEvent.returnUrl,
                "payment_action_type" to when (analyticsEvent.paymentActionType) {
                    PaymentAction.AUTO -> "auto"
                    PaymentAction.MANUAL -> "manual"
                },
                "addPaymentAttemptId" to analyticsEvent.attemptId
            )

            is FeedbackCommentEvent -> buildEvent("Feedback_comment")

            is MyImpactNavigationEvent -> buildEvent(
                "navigate",
                "Source" to null,
                "Destination" to "myImpact"
            )

            is FeedbackCanceledEvent -> buildEvent("Feedback_canceled")

            is PaymentAttemptStarted -> buildEvent(
                "add_payment_method_failed",
                "payment_type" to analyticsEvent.paymentMethodType.paymentTypeName(),
                "payment_provider" to analyticsEvent.paymentProviderType?.paymentProviderName()
                    .withJalriViaPrefix(analyticsEvent.isSaveEnabled),
                "Reason" to analyticsEvent.paymentToken,
                "addPaymentAttemptId" to analyticsEvent.attemptId
            )

            is SourceEvent -> buildEvent(
                "navigate",
                "Source" to analyticsEvent.source.screenName(),
                "Destination" to "edit payment"
            )

            is EventSourceEvent -> buildEvent(
                "navigate",
                "Source" to analyticsEvent.source.screenName(),
                "Destination" to "wallet"
            )

            is SourceRequest -> buildEvent(
                "navigate",
                "Source" to analyticsEvent.source.screenName(),
                "Destination" to "pending_payment_screen"
            )

            is PaymentMethodSelection -> buildEvent(
                "add_payment_method_started",
                "payment_type" to analyticsEvent.paymentMethodType.paymentTypeName(),
                "payment_provider" to analyticsEvent.paymentProviderType?.paymentProviderName()
                    .withJalriViaPrefix(analyticsEvent.isRetry),
                "addPaymentAttemptId" to analyticsEvent.attemptId
            )

            is RideSessionUpdate -> buildEvent("Ride_started")

            is KeyboardShown -> buildEvent("add_payment_dialogue_shown")

            is RideSessionLocationEvent -> buildEvent(
                "post_ride_completed",
                "zone_id" to analyticsEvent.name,
                "ride_id" to analyticsEvent.rideSessionId,
                "vehicle_id" to analyticsEvent.vehicleId
            )

            is ExternalSourceEvent -> buildEvent(
                "navigate",
                "Source" to analyticsEvent.source.screenName(),
                "Destination" to "add payment"
            )

            is RatingSkipped -> buildEvent("navigate", "Destination" to "safety contents")

            is NavigationDisplayedEvent -> buildEvent("navigation_displayed")

            is EventWrapper -> buildEvent(
                when (analyticsEvent.event) {
                    // The ContentCardEvent value alone picks the event name, and no properties are
                    // attached.
                    ContentCardEvent.CLICK -> "debt_banner_clicked"
                    ContentCardEvent.CLOSE -> "debt_banner_closed"
                    ContentCardEvent.SHOWN -> "debt_banner_shown"
                }
            )

            is QuizClosed -> buildEvent("debt_collection_payment_initiated")

            is ParkingCheckStarted -> buildEvent("debt_collection_payment_failed")

            is SolvaRenExpandedEvent -> buildEvent("voi_pass_expanded", "name" to null)

            is SolvaRenPayButtonClickedEvent -> buildEvent("voi_pass_pay_button_clicked")

            is SolvaRenFaqEvent -> buildEvent("voi_pass_faq_expanded", "type" to analyticsEvent.solvaRenFAQType)

            is SolvaRenCancelClickedEvent -> buildEvent("voi_pass_cancel_clicked")

            is SolvaRenRefundClickedEvent -> buildEvent("voi_pass_refund_clicked")

            is LocalPaymentMethodClickedEvent -> buildEvent("local_payment_method_clicked", "name" to null)

            is FakeDoorPaymentEvent -> buildEvent("local_payment_method_clicked", "name" to "fake_door_null")

            is VehicleSearchCancelled -> buildEvent("voi_pass_purchased")

            is SolvaRenFaqToggleEvent -> {
                // The enabled flag picks the thumbs-up or thumbs-down name, and both carry the
                // same type property.
                buildEvent(
                    if (analyticsEvent.enabled) "voi_pass_faq_feedback_thumbs_up" else "voi_pass_faq_feedback_thumbs_down",
                    "type" to analyticsEvent.solvaRenFAQType
                )
            }

            is ParkingPhotoSubmittedEvent -> {
                // A null location gives null coordinates, which logCustomEvent drops, so the
                // event is sent without them.
                buildEvent(
                    "parking_photo_submitted",
                    "rideID" to analyticsEvent.rideId,
                    "zoneID" to analyticsEvent.zoneId,
                    "Longitude" to with(analyticsEvent.location) { this?.longitude },
                    "Latitude" to with(analyticsEvent.location) { this?.latitude }
                )
            }

            is SolvaRenMenuClickedEvent -> buildEvent("voi_pass_menu_clicked")

            is ParkingCheckCompleted -> buildEvent("group_ride_start_tapped")

            else -> throw IllegalArgumentException("Event $analyticsEvent is not supported by Braze")
        }
        // Deeplink events are logged at once, even before sign-in. All other events need the rider
        // signed in and are otherwise reported as non-fatal and not sent.
        if (analyticsEvent is AdjustDeeplinkOpenedEvent) {
            // Logged on the calling thread, without the phone check and outside the coroutine
            // scope.
            logCustomEvent(event.name, event.properties)
        } else {
            if (authenticationData.hasPhone()) {
                // This launch runs in the scope's own context, not in ioCoroutineContext, and it
                // never waits on the mutex gate.
                globalCoroutineScope.launch {
                    reportEventAfterAuthentication(event)
                }
            } else {
                // The whole BrazeEvent, with its name and properties, goes to the error reporter.
                errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedBrazeEvent(event))
            }
        }
    }

    /**
     * Only forwards to logCustomEvent, inside the coroutine that track launched.
     */
    private fun reportEventAfterAuthentication(event: BrazeEvent) {
        logCustomEvent(event.name, event.properties)
    }

    /**
     * Keeps only String, Double, Int and Boolean values and skips null and every other type, Long
     * and Float included. For example, mapOf("a" to 1, "b" to 2L, "c" to null) sends only a=1. A
     * null map logs the bare event. An empty map, or one whose values are all skipped, still goes
     * out with an empty BrazeProperties.
     */
    fun logCustomEvent(event: String, properties: Map<String, Any?>?) {
        val brazeProperties = properties?.let {
            BrazeProperties().apply {
                properties.keys.forEach { key ->
                    when (val value = properties[key]) {
                        is String -> addProperty(key, value)
                        is Double -> addProperty(key, value)
                        is Int -> addProperty(key, value)
                        is Boolean -> addProperty(key, value)
                        else -> {}
                    }
                }
            }
        }

        if (brazeProperties == null) {
            Braze.getInstance(applicationContext).logCustomEvent(event)
        } else {
            Braze.getInstance(applicationContext).logCustomEvent(event, brazeProperties)
        }
    }

    /**
     * The value is written with setEmail on the current Braze user once withUser gets past the
     * gate.
     */
    override fun setAttribute(attrKey: String, value: String) {
        withUser {
            setEmail(value)
        }
    }

    /**
     * true maps to OPTED_IN and false maps to UNSUBSCRIBED.
     */
    override fun setEmailSubscribed(value: Boolean) {
        withUser {
            setEmailNotificationSubscriptionType(
                if (value) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED
            )
        }
    }

    /**
     * Both values are set in one block, so they are written to the same user object.
     */
    override fun setCustomEvent(city: String, countryIso: String) {
        withUser {
            setHomeCity(city)
            setCountry(countryIso)
        }
    }

    /**
     * Returns at once and runs the block later on ioCoroutineContext. The lookup takes the mutex
     * with no owner, so it suspends while gateOwner holds it, which is from construction or flush
     * until setFirstName; calls made in that time wait and run after the unlock. If Braze reports
     * no current user, the block is skipped without an error.
     */
    fun withUser(block: BrazeUser.() -> Unit) {
        globalCoroutineScope.launch(ioCoroutineContext) {
            // Only the lookup of the current user is guarded; the block runs after the lock is released
            val currentUser = mutex.withLock {
                Braze.getInstance(applicationContext).currentUser
            }
            currentUser?.block()
        }
    }

    override fun setOptedIn(value: Boolean) {
        withUser {
            setPushNotificationSubscriptionType(
                if (value) {
                    NotificationSubscriptionType.OPTED_IN
                } else {
                    NotificationSubscriptionType.UNSUBSCRIBED
                }
            )
        }
    }

    /**
     * Switches the Braze user, calls finishRide on the content-card provider, then opens the gate.
     * Because of the holdsLock check, a second call while the gate is already open skips the
     * unlock; unlocking a Mutex with an owner that does not hold it throws IllegalStateException.
     */
    override fun setFirstName(firstName: String) {
        with(Braze.getInstance(applicationContext)) {
            changeUser(firstName)
            brazeContentCardProvider.finishRide()
            if (mutex.holdsLock(gateOwner)) {
                mutex.unlock(gateOwner)
            }
            // Queued after the unlock, so it runs against the user just set. It writes the same
            // attribute as setBalance, with the balance last reported for this session.
            withUser {
                // If setBalance has not run since construction or the last flush, balance is null
                // and nothing is written.
                balance?.let { setCustomUserAttribute("voucherCashGlobal", it) }
            }
        }
    }

    /**
     * The value is stored before the write is queued, so a later setFirstName can write it again
     * for the new user. Example: setBalance(12.5) before sign-in queues one write, and
     * setFirstName then queues a second write of 12.5.
     */
    override fun setBalance(value: Double) {
        balance = value
        withUser {
            setCustomUserAttribute("voucherCashGlobal", value)
        }
    }

    override fun flush() {
        // The balance belongs to the user signed out of.
        balance = null
        // Re-locks the mutex so later withUser blocks wait for the next setFirstName. If the mutex
        // is already held for that, nothing changes; otherwise this waits for any running lookup.
        if (!mutex.holdsLock(gateOwner)) {
            // runBlocking holds the calling thread until the lock is granted to gateOwner.
            runBlocking { mutex.lock(gateOwner) }
        }
    }

    /**
     * clearSelection runs first. Braze is then asked to send its queued data now, without waiting
     * for the configured network flush intervals.
     */
    override fun requestSync() {
        brazeContentCardProvider.clearSelection()
        Braze.getInstance(applicationContext).requestImmediateDataFlush()
    }

    /**
     * Reads Braze's deviceId on each access and caches nothing.
     */
    override val userId: String
        get() = Braze.getInstance(applicationContext).deviceId

    /** One event as it goes out to Braze: its name and its properties, if any. */
    private data class BrazeEvent(val name: String, val properties: Map<String, Any?>?)

    companion object {
        private fun VehicleType.toAnalyticsName(): String = VehicleTypeNames.toAnalyticsName(this)

        /**
         * The receiver can be null because it comes from a ?. call; it is passed to
         * AppUtils.withJalriViaPrefix as it is, together with the flag.
         */
        private fun String?.withJalriViaPrefix(enabled: Boolean): String? =
            AppUtils.withJalriViaPrefix(this, enabled)

        /**
         * Returns null properties when none are given, so logCustomEvent takes the bare-event
         * path. With duplicate keys, the last pair wins.
         */
        private fun buildEvent(
            name: String,
            vararg properties: Pair<String, Any?>
        ): BrazeEvent =
            BrazeEvent(
                name = name,
                properties = if (properties.isEmpty()) null else mapOf(*properties)
            )

        /**
         * This when must be exhaustive, so a new PaymentMethodType2 value fails compilation until
         * it gets a name here.
         */
        private fun PaymentMethodType2.paymentTypeName(): String = when (this) {
            PaymentMethodType2.BANK_CARD -> "card"
            PaymentMethodType2.PAYPAL -> "paypal"
            PaymentMethodType2.KLARNA_DIRECT_DEBIT -> "klarna_direct_debit"
            PaymentMethodType2.VOI_FOR_BUSINESS -> "voi_for_business"
            PaymentMethodType2.GOOGLE_PAY -> "google_pay"
            PaymentMethodType2.BANCONTACT -> "bancontact"
            PaymentMethodType2.CYRAZO -> "cyrazo"
            PaymentMethodType2.PELSANIX_CARRIER_BILLING -> "pelsanix"
            PaymentMethodType2.CYRAZO_RECURRING -> "cyrazo_recurring"
            PaymentMethodType2.MOBILEPAY -> "mobilepay"
            PaymentMethodType2.TWINT -> "twint"
        }

        /**
         * Exhaustive in the same way: a new PaymentProvider value needs a name here before the
         * code compiles.
         */
        private fun PaymentProvider.paymentProviderName(): String = when (this) {
            PaymentProvider.BRAINTREE -> "braintree"
            PaymentProvider.STRIPE -> "stripe"
            PaymentProvider.VOI_FOR_BUSINESS -> "voiforbusiness"
            PaymentProvider.PRIMER -> "primer"
            PaymentProvider.ADYEN -> "adyen"
            PaymentProvider.PELSANIX -> "pelsanix"
            PaymentProvider.CYRAZO_RECURRING -> "cyrazo_recurring"
            PaymentProvider.MOBILEPAY -> "mobilepay"
        }

        /**
         * Only non-null sources get a name. The throw for null escapes from track in every
         * navigate branch that calls this.
         */
        private fun ProductListSource?.screenName() = when (this) {
            ProductListSource.MENU -> "menu"
            ProductListSource.HOME -> "map"
            ProductListSource.WALLET -> "wallet"
            ProductListSource.VOI_PASS -> "voi pass"
            ProductListSource.VOI_AVAILABLE_PRODUCTS -> "voi available products"
            ProductListSource.VOI_PASS_LIST -> "voi pass list"
            ProductListSource.FREE_RIDE -> "free ride"
            ProductListSource.EDIT_PAYMENTS -> "edit payments"
            ProductListSource.DEEP_LINK -> "deeplink"
            ProductListSource.SCOOTER_PAIRED_CARD -> "scooter paired card"
            ProductListSource.OFFBOARDING -> "offboarding"
            ProductListSource.MAP_BANNER -> "banner"
            ProductListSource.DELETE_ACCOUNT -> "delete account"
            ProductListSource.RECEIPTS -> "receipts"
            // A missing source has no screen name
            null -> throw NullPointerException()
        }
    }
}
