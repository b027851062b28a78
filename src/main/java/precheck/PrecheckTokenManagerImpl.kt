/*
 * Keeps the precheck token fresh with a loop in the global UI scope. The loop waits until shortly
 * before the stored JWT expires, fetches a new token for the current zone, and saves it in
 * UserSettings, where PrecheckInterceptor reads it. refreshJob is the one shared handle that
 * start, stop and a failed fetch all cancel.
 */
package precheck

import androidx.fragment.app.FragmentActivity
import app.geo.AreaStatusProvider
import app.result.Result2
import sync.ServerTimeSync
import app.ui.text.Clock
import app.user.UserInfoProvider
import app.user.UserSettings
import com.auth0.android.jwt.JWT
import io.bratavo.voi.backend.BackendApi
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import location.LocationProvider

class PrecheckTokenManagerImpl(
    private val globalUiScope: CoroutineScope,
    private val backend: BackendApi,
    private val userLocation: LocationProvider,
    private val geoData: AreaStatusProvider,
    private val userSettings: UserSettings,
    private val authenticationData: UserInfoProvider,
    private val clock: Clock,
    private val serverTimeSync: ServerTimeSync
) : PrecheckTokenManager {

    private var refreshJob: Job? = null

    override fun startFetchingToken(activity: FragmentActivity) {
        // Cancelling first keeps at most one refresh loop alive across repeated starts.
        refreshJob?.cancel()
        // Without a sign-in or a known area, the old loop stays cancelled and none starts.
        if (authenticationData.hasPhone() && geoData.getState().value != null) {
            refreshJob = globalUiScope.launch {
                // The first fetch also waits for the stored token to near expiry, and max clamps
                // an already passed expiry to zero.
                delay(max(0L, getRefreshDelay()))
                while (true) {
                    getPrecheckTokenFromBackend()
                    delay(max(0L, getRefreshDelay()))
                }
            }
        }
    }

    override fun stopFetchingToken() {
        refreshJob?.cancel()
    }

    /**
     * Example: clock 1,000,000 ms with offset 0 gives now 1,030,000; an expiry at 1,090,000 yields
     * 60,000 ms, so the refetch comes 30 s early. A token without expiry, or one the parser
     * rejects, yields 0.
     */
    private fun getRefreshDelay(): Long {
        return try {
            // Server-adjusted current time plus a 30 second safety margin
            val now = clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30000
            val token = JWT(
                userSettings.getPrecheckToken() ?: ""
            )
            val tokenExpiryTime = token.expiresAt?.time ?: return 0L
            tokenExpiryTime - now
        } catch (error: Exception) {
            0L
        }
    }

    private suspend fun getPrecheckTokenFromBackend() {
        userLocation.getLocation()

        // A failure cancels the job running this code, so the loop ends at its next delay and only
        // a new startFetchingToken restarts it.
        when (val result = backend.fetchPrecheckToken(geoData.getState().value?.zoneId ?: "")) {
            is Result2.Success -> userSettings.setPrecheckToken(result.value.token)
            is Result2.Failure -> refreshJob?.cancel()
        }
    }
}
