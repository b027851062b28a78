/*
 * Builds a single nudge card that asks the user to add a payment method, and forwards interactions
 * with that card to analytics. A MediatorLiveData listens to two boolean LiveData streams, the
 * payment-methods stream and the add-payment flag, and reruns createCard whenever either one
 * emits. createCard reads the current value of both streams each time, so the card always reflects
 * their latest combined state. sendEvent only acts when the event's id matches the card that is
 * currently published.
 */
package app.contentcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import analytics.ClosestVehicleSelectionRequest
import analytics.EventTracker
import analytics.VehicleUnlockRequested
import app.analytics3.MapScreenHandlers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.payment3.PaymentManager
import app.resources.ResourceProvider
import app.user.UserInfoRepository

/**
 * Creates a Content Card to nudge user to add a payment method.
 */
class AddPaymentMethodContentCardKeeper constructor(
    private val actions: MapScreenHandlers,
    private val paymentManager: PaymentManager,
    private val userInfoRepository: UserInfoRepository,
    private val featuresRegistry: FeatureRegistry,
    private val resourceProvider: ResourceProvider,
    private val analyticsEventDispatcher: EventTracker,
) : ContentCardOwner {

    /**
     * The emitted value is ignored and the card is rebuilt from both streams. When createCard
     * returns null, the published card is cleared.
     */
    private val state = MediatorLiveData<ContentCard>().apply {
        addSource(paymentManager.getPaymentMethodsLiveData()) { value = createCard() }
        addSource(userInfoRepository.getAddPaymentFlagLiveData()) { value = createCard() }
    }

    override fun getCards(): LiveData<ContentCard> = state

    override fun sendEvent(cardId: String, event: ContentCardEvent) {
        // Events for a different or stale card are dropped. With no card published, the null id
        // never matches.
        if (state.value?.cardId != cardId) return
        when (event) {
            ContentCardEvent.SHOWN -> Unit
            ContentCardEvent.CLOSE -> analyticsEventDispatcher.track(ClosestVehicleSelectionRequest())
            ContentCardEvent.CLICK -> analyticsEventDispatcher.track(VehicleUnlockRequested())
        }
    }

    private fun createCard(): ContentCard? {
        // Both feature flags must be on. If either one is off, no card is produced, whatever the
        // user's state.
        if (!featuresRegistry.getNudgeFeature().asBoolean() ||
            !featuresRegistry.getPaymentFeature().asBoolean()
        ) {
            return null
        }
        // The checks compare against false, so a stream that has not emitted yet (null) suppresses
        // the card. The nudge is built only while both streams currently hold false.
        if (paymentManager.getPaymentMethodsLiveData().value == false &&
            userInfoRepository.getAddPaymentFlagLiveData().value == false
        ) {
            return ContentCard(
                cardId = "add_payment_method_nudge",
                title = resourceProvider.getFormattedString(2132017270),
                description = resourceProvider.getString(2132021107),
                imageRes = 2131232717,
                clickAction = ContentCardAction.ManualAction { actions.addPaymentMethod() },
                extras = mapOf(
                    "action_button_text" to resourceProvider.getString(2132017240)
                ),
            )
        } else {
            return null
        }
    }
}
