package navigation

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator

object NavigatorUtils {
    /** Goes back from the current capture screen to the one below it. */
    @JvmStatic
    fun navigateBack(navigator: Navigator) = navigator.exitCurrentScreen()
}
