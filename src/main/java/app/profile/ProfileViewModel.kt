/*
 * Builds the profile screen's state and its navigation events. The state starts from values read
 * synchronously at construction. Coroutines started in init then each keep one group of fields
 * current by collecting a source and copying it into the state with update. A separate one-shot
 * job fills in the referral and activity score data and sets loading while it runs. Click handlers
 * in this package send Destination values through events, and callers observe state and
 * eventsFlow.
 */
package app.profile

import activityscore3.ActivityScoreEligibility
import analytics.EventTracker
import androidx.lifecycle.asFlow
import app.contentcards.RideActions
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.obvador.compose.ReferralInfoProvider
import app.geo.AreaStatusProvider
import app.resources.ResourceProvider
import app.scope.ScopedViewModel
import app.user.UserInfoRepository
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remoteconfig.RemoteValuesProvider
import wallet.voucher.VouchersKeeper

class ProfileViewModel(
    userInfoRepository: UserInfoRepository,
    vouchersKeeper: VouchersKeeper,
    private val geoData: AreaStatusProvider,
    internal val activityScoreEligibility: ActivityScoreEligibility,
    private val referralInfoProvider: ReferralInfoProvider,
    private val resourceProvider: ResourceProvider,
    internal val contentCardProvider: RideActions,
    remoteConfig: RemoteValuesProvider,
    private val analyticsEventDispatcher: EventTracker,
    uiCoroutineContext: CoroutineContext,
    featuresRegistry: FeatureRegistry
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Seeds fields from the sources' current values so the first emitted state is already filled.
     * The collectors below re-apply these values when they start. The initial showReferralAmount
     * is false when no zone is known yet.
     */
    internal val uiState = MutableStateFlow(
        ProfileState(
            userName = userInfoRepository.getProfile().value?.name,
            feedbackUrl = remoteConfig.profileFeedbackFormUrl,
            showReferralAmount = geoData.getState().value?.inviteFriendsActive ?: false,
            zoneHasEBikeRideModes = featuresRegistry.getEBikeRideModes().providerAsBoolean(),
        )
    )
    val state = uiState.asStateFlow()

    /**
     * With no replay or buffer, an emit made while nobody collects eventsFlow is dropped.
     * Otherwise emit waits until every current collector has received the value.
     */
    internal val events = MutableSharedFlow<Destination>()
    val eventsFlow = events.asSharedFlow()

    // Initial load of referral and activity score data; cleared once it has finished.
    internal var loadJob: Job? = null

    /**
     * Each collector is launched separately, so a slow or silent source does not delay the others.
     * Because update applies a copy to the latest state, each writer changes only its own fields.
     */
    init {
        launch {
            userInfoRepository.getProfile().asFlow().collect { user ->
                uiState.update { it.copy(userName = user?.name) }
            }
        }

        launch {
            // Only captioned image, short news and text announcement cards become a ProfileCard. A
            // null card or any other card type sets card to null and removes the shown card. Text
            // announcements have no image, so image is null.
            contentCardProvider.observeProgress().collect { contentCard ->
                uiState.update {
                    it.copy(
                        card = contentCard?.let { card ->
                            when (card) {
                                is CaptionedImageCard -> ProfileState.ProfileCard(
                                    id = card.id,
                                    title = card.title,
                                    message = card.description,
                                    image = card.imageUrl,
                                    action = card.url
                                )

                                is ShortNewsCard -> ProfileState.ProfileCard(
                                    id = card.id,
                                    title = card.title,
                                    message = card.description,
                                    image = card.imageUrl,
                                    action = card.url
                                )

                                is TextAnnouncementCard -> ProfileState.ProfileCard(
                                    id = card.id,
                                    title = card.title,
                                    message = card.description,
                                    image = null,
                                    action = card.url
                                )

                                else -> null
                            }
                        }
                    )
                }
            }
        }

        launch {
            // A zone arriving or changing after creation updates the geo fields.
            geoData.getState().asFlow().collect { zone ->
                uiState.update {
                    // A null zone resets zoneID and zoneVehicles to null and showReferralAmount to
                    // false.
                    it.copy(
                        zoneID = zone?.zoneId,
                        showReferralAmount = zone?.inviteFriendsActive ?: false,
                        zoneVehicles = zone?.supportedVehicleTypes,
                    )
                }
            }
        }

        launch {
            vouchersKeeper.getVouchersFlow().collect { discounts ->
                uiState.update { it.copy(discounts = discounts) }
            }
        }

        launch {
            // Each emitted value directly sets whether the inbox badge is shown.
            contentCardProvider.observeRide().collect { showBadge ->
                uiState.update { it.copy(showInboxBadge = showBadge) }
            }
        }

        // The referral lookup and the mode resolution run one after the other, and loading stays
        // true until both have finished.
        loadJob = launch {
            uiState.update { it.copy(loading = true) }
            // referralAmount stays null when the provider returns no currency info; otherwise it
            // holds the currency text for referredByCurrencyAmount.
            val referralAmount = referralInfoProvider.tryGetReferralCurrencyInfo()?.let { currencyInfo ->
                resourceProvider.getCurrencyName((currencyInfo.referredByCurrencyAmount))
            }
            val activityScoreConfigMode = activityScoreEligibility.resolveMode()
            // Clearing loading and setting both results in one update means no state is ever seen
            // with loading false and the results still missing.
            uiState.update {
                it.copy(
                    loading = false,
                    activityScoreConfigMode = activityScoreConfigMode,
                    referralAmount = referralAmount,
                )
            }
            // Clearing loadJob tells other code in this package that the initial load has
            // completed.
            loadJob = null
        }
    }
}
