package app.user

import analytics.BrazeUserAttributes
import analytics.BrazeUserProfile
import analytics.EventTracker
import analytics.LogInEvent
import analytics.LogOutEvent
import analytics.RideEventListener
import app.analytics3.NavigationAction
import app.analytics3.NavigationActionsHandler
import app.core.UserIdentifier
import app.feature.config.FeatureStore
import app.functions5.NudgeHost
import app.geo.AreaStatusProvider
import app.login.LastLoginProviderStore
import app.login.PhoneNumber
import app.navigation2.JwtHelper
import app.network.callbacks.ResultCallback
import app.payment3.PaymentManager
import app.telemetry.TelemetrySdk
import app.ui.callbacks.LoadingStateHolder
import app.ui.callbacks.RidePrerequisitesChecker
import auth.AuthenticationStore
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry points for sign-in, token updates and sign-out, also the backend client's token refresh's
 * (AuthenticationStore). Dependencies wrapped in Lazy are reached through get() at each call.
 */
class UserAuth(
    internal val userSettings: UserSettings,
    internal val loginProviderSettings: LastLoginProviderStore,
    private val braze: BrazeUserAttributes,
    private val adjust: RideEventListener,
    private val firebase: BrazeUserProfile,
    private val firebaseErrorReporter: ResultCallback,
    private val datadog: TelemetrySdk,
    private val navigationActionsHandler: Lazy<NavigationActionsHandler>,
    private val userInfoRepository: Lazy<UserInfoRepository>,
    private val geoData: Lazy<AreaStatusProvider>,
    private val onboardingManager: Lazy<NudgeHost>,
    private val analyticsEventDispatcher: EventTracker,
    internal val jwtHelper: JwtHelper,
    private val globalCoroutineScope: CoroutineScope,
    private val backendFeaturesKeeper: Lazy<FeatureStore>,
    private val paymentManager: Lazy<PaymentManager>,
    private val ridePrerequisitesChecker: Lazy<RidePrerequisitesChecker>,
    private val ridePrerequisitesPostponeKeeper: Lazy<LoadingStateHolder>,
) : UserInfoRouter, AuthenticationStore {

    /**
     * Both tokens are stored before the coroutines start, because the session-id lookup reads the
     * auth token back from settings.
     */
    override fun showMessage(authToken: String, accessToken: String) {
        userSettings.setAuthToken(authToken)
        userSettings.setAccessToken(accessToken)
        // These two coroutines run independently, so their completion order is not fixed.
        globalCoroutineScope.launch {
            val sessionId = jwtHelper.getSessionIdFromJwt(userSettings.getAuthToken().orEmpty())
            sessionId?.let {
                firebase.setFirstName(it)
            }
        }

        globalCoroutineScope.launch {
            updateLastLoginProvider()
        }
    }

    override fun navigate(
        authToken: String,
        phoneNumber: String?,
        countryCodeId: PhoneNumber?,
    ) {
        // Stored before showError, whose coroutine reads the auth token back from settings.
        userSettings.setAuthToken(authToken)
        userSettings.setPhoneNumber(phoneNumber)
        // Example: country code "44" and local number "123" give "44 123". A null phone number
        // object gives null.
        val lastLoginProvider = countryCodeId?.let {
            buildString {
                append("${countryCodeId.countryData.countryCode} ")
                append(countryCodeId.localNumber)
            }
        }
        userSettings.setPhoneNumber(lastLoginProvider)
        showError(authToken)
        globalCoroutineScope.launch {
            updateLastLoginProvider()
        }
        analyticsEventDispatcher.track(LogInEvent())
        geoData.get().refreshZone()
        // The signed-in rider's profile (name, number, address) for the profile and settings screens.
        userInfoRepository.get().requestProfileFetch()
    }

    /**
     * Tracks the logout, resets payment, user info, onboarding and ride-prerequisite state, then
     * navigates to the logged-out screen.
     */
    override fun onRetry() {
        analyticsEventDispatcher.track(LogOutEvent())
        paymentManager.get().reset()
        userInfoRepository.get().logout()
        onboardingManager.get().dismiss()
        ridePrerequisitesChecker.get().reset()
        // postValue can be called from any thread; observers get the value later on the main
        // thread.
        ridePrerequisitesPostponeKeeper.get().loading.postValue(false)
        navigationActionsHandler.get().navigate(NavigationAction.NavigateToLoggedOut)
        braze.requestSync()
    }

    /**
     * Only the access token is cleared; the auth and refresh tokens stay stored.
     */
    override fun onDismiss() {
        userSettings.setAccessToken(null)
    }

    // A refresh clears the access token first; nothing else calls onDismiss.
    override fun lockAuthentication() = onDismiss()

    override fun update(authenticationToken: String, accessToken: String) = showMessage(authenticationToken, accessToken)

    /**
     * A refresh the backend refuses ends the session. The refresh runs on the backend client's io
     * context, and the sign-out sets LiveData, so it runs on the main thread (this scope's). The auth
     * token goes at once, so the calls waiting on the refresh fail without refreshing again.
     */
    override fun signOut() {
        userSettings.setAuthToken(null)
        globalCoroutineScope.launch { onRetry() }
    }

    // Passes the user id from the auth token to the analytics and reporting SDKs.
    override fun showError(authToken: String) {
        braze.flush()
        globalCoroutineScope.launch {
            // If the token has no user id, every SDK update is skipped, but the session-id step
            // below still runs.
            jwtHelper.getUserIdFromJwt(authToken)?.let {
                firebase.setUserId(it)
                firebaseErrorReporter.onResult(it)
                braze.setFirstName(it)
                adjust.onResult(UserIdentifier(it))
                datadog.onResult(it)
            }

            userSettings.getAuthToken()?.let {
                // An empty stored token ends the coroutine here, so no session id is set.
                if (it.isEmpty()) return@launch
                // Reads the stored token again rather than the authToken parameter, so a later
                // token change is picked up.
                val sessionId = jwtHelper.getSessionIdFromJwt(userSettings.getAuthToken().orEmpty())
                sessionId?.let {
                    firebase.setFirstName(it)
                }
            }
        }
    }

}
