package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.di.factory.DependencyFactory2
import deviceswitch.DeviceSwitchingBlockedScreen
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey

@Composable
fun ErrorDialogRoute(stateHolder: BackStack<NavKey>) {
    // Remembered per back stack, so recomposing with the same stateHolder reuses one instance.
    val blockedAction = remember(stateHolder) { DependencyFactory2(stateHolder, 28) }
    DeviceSwitchingBlockedScreen(blockedAction)
}
