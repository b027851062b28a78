package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import deviceswitch.DeviceSwitchingBlockedScreen
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey

@Composable
fun DeviceSwitchingBlockedRoute(backStack: NavBackStack<NavKey>) {
    // Remembered per back stack, so recomposing with the same backStack reuses one instance.
    // Switching account goes back to the sign-in options, the graph's first screen (the device switch left only this
    // screen on the stack: keeping the options only emptied it, which NavDisplay refuses).
    val onSwitchAccount = remember(backStack) { { backStack.clear(); backStack.add(LoginDestination.MainLoginScreen); Unit } }
    DeviceSwitchingBlockedScreen(onSwitchAccount)
}
