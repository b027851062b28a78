/*
 * Shows a compact new-user card until the user is known to be experienced or has closed the card.
 * `contentState` combines the experience flag from the user-info repository with the persisted
 * FAQ-banner opt-out. `state` is derived from it through `Y_2.b` with a lambda that builds the
 * card or returns null. `sendEvent` tracks each event and, on `CLOSE`, persists the opt-out and
 * updates `contentState` so the card is withdrawn.
 */
package app.contentcard

import analytics.CardCloseEvent
import analytics.EventTracker
import analytics.FaqFeatureAccessedEvent
import analytics.FaqFeatureAccessedType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Y_2
import app.resources.ResourceProvider
import app.user.UserInfoRepository
import app.user.UserSettings
import io.bratavo.voi.R

class UserInfoCardOwner(
    val userSettings: UserSettings,
    val userInfoRepository: UserInfoRepository,
    val resourceProvider: ResourceProvider,
    val analyticsEventDispatcher: EventTracker,
) : ContentCardOwner {

    private data class State(
        val isExperiencedUser: Boolean?,
        val optOutFromFaq: Boolean,
    )

    private val contentState = MediatorLiveData<State>()

    init {
        /**
         * The opt-out is read from settings once, at construction. Experience starts as null,
         * meaning unknown, so no card appears until the repository reports.
         */
        contentState.value = State(
            isExperiencedUser = null,
            optOutFromFaq = userSettings.isFaqBannerHidden(),
        )
        contentState.addSource(userInfoRepository.getUserInfoLiveData()) {
            // Null user info is ignored, keeping the last known experience value.
            if (it != null) {
                contentState.value = contentState.value?.copy(
                    isExperiencedUser = it.isExperiencedUser,
                )
            }
        }
    }
    override val state: LiveData<ContentCard?> = Y_2.b(contentState) { state ->
        if (state?.isExperiencedUser == false && state.optOutFromFaq.not()) {
            ContentCard(
                cardId = "NEW_USER_CARD",
                title = resourceProvider.getStringResource(R.string.new_user_card_title),
                description = resourceProvider.getStringResource(R.string.new_user_card_message),
                clickAction = ContentCardAction.ManualAction {
                    analyticsEventDispatcher.track(FaqFeatureAccessedEvent(type = FaqFeatureAccessedType.NEW_USER_CARD))
                },
                imageResource = ImageResource(
                    drawableResource = R.drawable.ic_warning_filled,
                ),
                isCompact = true,
            )
        } else {
            null
        }
    }

    override fun sendEvent(cardId: String, event: ContentCardEvent) {
        // Every event, not just `CLOSE`, is tracked as a `CardCloseEvent`.
        analyticsEventDispatcher.track(CardCloseEvent(event))
        if (event == ContentCardEvent.CLOSE) {
            // Persisting the opt-out means a new instance reads it in init and starts without the
            // card.
            userSettings.hideFaqBanner()
            val newState = contentState.value?.copy(
                optOutFromFaq = true,
            )
            // Data-class equality compares both fields, so assigning only on change avoids a
            // repeated emission when the user had already opted out.
            if (contentState.value != newState) {
                contentState.value = newState
            }
        }
    }

}
