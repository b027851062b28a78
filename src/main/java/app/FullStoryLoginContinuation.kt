package app

import com.fullstory.FS
import io.bratavo.voi.MainActivity
import kotlinx.coroutines.launch

/**
 * Restarts FullStory when the backend features check returns true, then identifies
 * the user in a new coroutine of the main view model.
 */
suspend fun FullStoryLoginContinuation(activity: MainActivity) {
    if (activity.backendFeaturesKeeper.fetchOverrides()) {
        FS.restart()
        with(activity.mainViewModel) {
            // Launched in the view model's scope, so this function returns without waiting for
            // identification.
            launch { FullStoryIdentifyContinuation(this@with) }
        }
    }
}
