/*
 * Holds the remote config and navigator and removes marker screens from screen lists.
 */
package capture.flow

import app.coroutines.util.ScreenMarker
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.Screen

class ScreenStack(
    val remoteConfig: IxsafenRemoteConfig,
    val navigator: Navigator,
) {

    /**
     * Returns a new list with every ScreenMarker removed and the order kept, and an empty input
     * gives an empty list.
     */
    fun filterScreens(all: List<Screen>): List<Screen> {
        return all.filterNot { it is ScreenMarker }
    }
}
