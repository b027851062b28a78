/*
 * Keeps the profile screen's UI state in one MediatorLiveData and derives from it what the screen
 * should do next. Loyalty and zone LiveData emissions are copied into State, while onClickRequest
 * and resetState set or clear the pending click. computeClickRequest combines that click with the
 * loading flags and load results to produce a ClickRequest. getLoyaltyLevelResources maps a
 * loyalty level to badge animation, button color and label resources.
 */
package io.bratavo.voi.profile

import util.resultError
import util.resultValue
import util.update
import result.AsyncResult
import androidx.annotation.ColorRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ixsafen.android.sdk.capture.internal.service.a_2
import rewards.UserLoyalty
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.loyalty.LoyaltyLevel
import io.bratavo.voi.loyalty.LoyaltyManager
import io.bratavo.voi.ride.RideSessionKeeper
import metrics.PerformanceMetricDispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import logging.LoggingParamsFactory
import geo.GeoData
import geo.GeoSnapshot
import account.AuthRepository
import account.UserInfo
import app.user.UserInfoRepository
import locale.LanguagePreferences
import app.feature.config.FeaturesRegistry
import app.scope.ScopedViewModel as BaseViewModel
import appinfo.AppInfo
import app.resources.ResourceProvider
import dorlenex.ModeEvent

class UserProfileViewModel(
    private val backend: Backend,
    private val userInfoRepository: UserInfoRepository,
    private val resourceProvider: ResourceProvider,
    private val rideSessionKeeper: RideSessionKeeper,
    uiCoroutineContext: CoroutineContext,
    private val languagePreferences: LanguagePreferences,
    appInfo: AppInfo,
    private val featuresRegistry: FeaturesRegistry,
    loyaltyManager: LoyaltyManager,
    private val auth: AuthRepository,
    private val geoData: GeoData,
    private val performanceMetricDispatcher: PerformanceMetricDispatcher,
    private val globalScope: CoroutineScope,
    private val loggingParamsFactory: LoggingParamsFactory
) : BaseViewModel(uiCoroutineContext) {

    /**
     * A null clickRequest means no click is pending. userLoyalty starts from
     * LoyaltyManager.defaultUserLoyalty, so it is non-null before the first loyalty emission.
     */
    data class State(
        val isDataLoading: Boolean = false,
        val isRideStateLoading: Boolean = false,
        val isRetrying: Boolean = false,
        val profileLoadingResult: AsyncResult<UserInfo, BackendException>? = null,
        val isOnTheRideLoadingResult: AsyncResult<Boolean, BackendException>? = null,
        val clickRequest: ClickRequest? = null,
        val userLoyalty: UserLoyalty = LoyaltyManager.defaultUserLoyalty,
        val dorleNexConfig: ModeEvent? = null,
        val zoneInfo: GeoSnapshot? = null
    )

    /**
     * All three fields stay null for a level that has no dedicated resources.
     */
    data class LoyaltyLevelResources(
        @RawRes val badgeAnimation: Int? = null,
        @ColorRes val levelButtonBackgroundColor: Int? = null,
        @StringRes val levelShortName: Int? = null
    )

    /**
     * ProfileClick is an input that computeClickRequest resolves into ride, error or no-action
     * results. Every other request set through onClickRequest is returned unchanged.
     */
    sealed class ClickRequest {
        object NoClickRequest : ClickRequest()
        object ProfileClick : ClickRequest()
        object OnTheRideClick : ClickRequest()
        object NotOnTheRideClick : ClickRequest()
        object NoClickAction : ClickRequest()
        data class ShowProfileDataError(val error: BackendException) : ClickRequest()
        data class ShowRideStateError(val error: BackendException) : ClickRequest()
        data class OpenDorleNexScreen(val dorleNexConfig: ModeEvent?) : ClickRequest()

        object OpenPersonalInfo : ClickRequest()
        object OpenPayments : ClickRequest()
        object OpenRideHistory : ClickRequest()
        object OpenPromotions : ClickRequest()
        object OpenLoyalty : ClickRequest()
        object OpenSafety : ClickRequest()
        object OpenHelp : ClickRequest()
        object OpenSettings : ClickRequest()
        object OpenLegal : ClickRequest()

    }
    companion object {

        /**
         * A null level, or any level other than the four listed, yields all-null resources, so
         * callers must cope with a missing badge.
         */
        fun getLoyaltyLevelResources(level: LoyaltyLevel?) = when (level) {
            LoyaltyLevel.Bronze -> LoyaltyLevelResources(
                R.raw.spinner_onboarding_badge_bronze,
                R.color.loyalty_badge_spinner_bg_bronze,
                R.string.uprof_loyalty_level_bronze
            )

            LoyaltyLevel.Silver -> LoyaltyLevelResources(
                R.raw.spinner_onboarding_badge_silver,
                R.color.loyalty_badge_spinner_bg_silver,
                R.string.uprof_loyalty_level_silver
            )

            LoyaltyLevel.Gold -> LoyaltyLevelResources(
                R.raw.spinner_onboarding_badge_gold,
                R.color.loyalty_badge_spinner_bg_gold,
                R.string.uprof_loyalty_level_gold
            )

            LoyaltyLevel.Emerald -> LoyaltyLevelResources(
                R.raw.spinner_onboarding_badge_emerald,
                R.color.loyalty_badge_spinner_bg_emerald,
                R.string.uprof_loyalty_level_emerald
            )

            else -> LoyaltyLevelResources(null, null, null)
        }
    }

    /**
     * The Boolean is true exactly when the ride UI state carries a non-null dorleNex.
     */
    private suspend fun checkIsOnRide(): AsyncResult<Boolean, BackendException> =
        rideSessionKeeper.getRideUiState(null, null).mapResult { rideUiState ->
            rideUiState.dorleNex != null
        }

    val state = MediatorLiveData<State>()
    /**
     * This is a read-only view of state, so consumers cannot post values themselves.
     */
    val stateLiveData: LiveData<State> = state

    val appVersionTag = a_2.b("v", appInfo.versionName())

    init {
        // Each emission replaces only userLoyalty and keeps the other fields. The !! relies on the
        // value set at the end of init.
        state.addSource(loyaltyManager.userLoyaltyLiveData()) { userLoyalty ->
            state.update { it!!.copy(userLoyalty = userLoyalty) }
        }
        state.addSource(geoData.zoneInfoLiveData()) { geoZone ->
            state.update { it!!.copy(zoneInfo = geoZone) }
        }
        // MediatorLiveData only delivers source values once it has an active observer, which
        // cannot happen during init, so setting the initial value after addSource still precedes
        // every update.
        state.value = State()
    }

    /**
     * For example, with clickRequest = ProfileClick, isDataLoading = false, isRideStateLoading =
     * true and isRetrying = false, isLoading is true and the result is NoClickAction. With
     * isRetrying = true the same state gives null. Once the ride result is a success true and
     * there is no profile error, the same click gives OnTheRideClick.
     */
    fun State.computeClickRequest(): ClickRequest? {
        val clickRequest = this.clickRequest
        val profileLoadingError = profileLoadingResult?.resultError()
        val isOnRideLoadingError = isOnTheRideLoadingResult?.resultError()
        val isLoading = isDataLoading ||
            (clickRequest == ClickRequest.ProfileClick && isRideStateLoading)
        return when {
            // An explicit request other than ProfileClick wins over loading and error states.
            clickRequest != null && clickRequest != ClickRequest.ProfileClick ->
                clickRequest

            !isRetrying && isLoading ->
                ClickRequest.NoClickAction

            // Returning null during a retry means there is no decision yet, rather than a no-op
            // action.
            isRetrying && isLoading ->
                null

            // A profile load error is reported before any ride-state error, whatever the click.
            profileLoadingError != null ->
                ClickRequest.ShowProfileDataError(profileLoadingError)

            clickRequest == ClickRequest.ProfileClick && isOnRideLoadingError != null ->
                ClickRequest.ShowRideStateError(isOnRideLoadingError)

            clickRequest == ClickRequest.ProfileClick ->
                resolveOnTheRideClickRequest()

            else ->
                ClickRequest.NoClickRequest
        }
    }

    /**
     * This reads the current stateLiveData value rather than the State receiver of
     * computeClickRequest. It returns null while no ride value is available.
     */
    private fun resolveOnTheRideClickRequest(): ClickRequest? =
        when (stateLiveData.value?.isOnTheRideLoadingResult?.resultValue()) {
            true -> ClickRequest.OnTheRideClick
            false -> ClickRequest.NotOnTheRideClick
            null -> null
        }

    /**
     * Clearing the click makes the next computeClickRequest fall through to loading, error or
     * NoClickRequest.
     */
    fun resetState() =
        state.update { it!!.copy(clickRequest = null) }

    /**
     * Any earlier pending click is overwritten rather than queued.
     */
    fun onClickRequest(clickRequest: ClickRequest) =
        state.update { it!!.copy(clickRequest = clickRequest) }

}
