package app

import com.fullstory.FS
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import io.bratavo.voi.MainViewModel

/**
 *  Identifies the current user in FullStory. When an auth token is stored, the
 *  app_session_id obtained for it is added to the session as well.
 */
suspend fun FullStoryIdentifyContinuation(mainViewModel: MainViewModel) {
    val profile = mainViewModel.userInfoRepository.userInfoFlow().value
    val userId = profile?.userId
    // A null or empty user id skips FullStory entirely.
    if (!userId.isNotNullOrEmpty()) return

    with(mainViewModel.userSettings) {
        if (authToken.isNullOrBlank()) {
            FS.identify(userId)
        } else {
            val appSessionId = mainViewModel.jwtHelper.fetchAppSessionId(
                authToken = authToken!!
            )
            // When no session id comes back, the user is still identified, just without
            // app_session_id.
            if (appSessionId != null) {
                FS.identify(
                    userId,
                    mapOf("app_session_id" to appSessionId)
                )
            } else {
                FS.identify(userId)
            }
        }
    }
}
