package login

import app.login.SignInProvider
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import app.klarna.signin.KlarnaSignInClient

/** Builds the navigation entry, with its composable content, for each destination key. */
class NavEntryProvider(
    val navigationState: KlarnaSignInClient,
    val navigationScope: SignInProvider,
    val backStack: NavBackStack<NavKey>,
    val onNavigateUp: () -> Unit,
    val onOpenSettings: () -> Unit,
    val onDismiss: () -> Unit,
    val onRefresh: () -> Unit,
    val onReset: () -> Unit,
    val onPageSelected: (Int, Int) -> Unit,
    val onRetry: () -> Unit,
    val onMove: (String, String) -> Unit
) : (NavKey) -> NavEntry<NavKey> {
    /**
     * Maps each destination key to a NavEntry that pairs the key with its content. Some callbacks are passed on under other names. The HomeKey
     * form host gets onNavigateUp as onSave, onOpenSettings as onCancel, onDismiss as onReset,
     * onRefresh as onClear and onReset as onDelete. Changing one constructor callback can
     * therefore affect several screens. Most destinations share onDismiss. The matched key is
     * handed to its host as navKey, so that host's ViewModel creation callback is bound to that
     * exact key instance. A key with no matching branch throws IllegalStateException from error(),
     * so every new destination needs its own branch here.
     */
    override fun invoke(key: NavKey): NavEntry<NavKey> =
        when (key) {
            is LoginDestination.MainLoginScreen ->
                NavEntry(key) {
                    ViewModelFormHost(
                        navigationState = navigationState,
                        navigationScope = navigationScope,
                        backStack = backStack,
                        onSave = onNavigateUp,
                        onCancel = onOpenSettings,
                        onReset = onDismiss,
                        onClear = onRefresh,
                        onDelete = onReset
                    )(it)
                }
            is LoginDestination.LoginWithPhoneNumberScreen ->
                NavEntry(key) {
                    ViewModelDetailHost(
                        navKey = key,
                        backStack = backStack
                    )(it)
                }
            is LoginDestination.VerifyOtpScreen ->
                NavEntry(key) {
                    ViewModelPickerHost(
                        navKey = key,
                        onRangeChange = onPageSelected,
                        onSelect = onDismiss,
                        backStack = backStack
                    )(it)
                }
            is LoginDestination.LinkAccountScreen ->
                NavEntry(key) {
                    ViewModelScreenHost(
                        backStack = backStack,
                        navKey = key,
                        onBack = onDismiss,
                        onClose = onRefresh
                    )(it)
                }
            is LoginDestination.EmailInputScreen ->
                NavEntry(key) {
                    CheckoutRoute(state = key, onBack = onDismiss, onConfirm = onRefresh, stateHolder = backStack)
                }
            is LoginDestination.ExistingUserEmailScreen ->
                NavEntry(key) {
                    ConfirmationRoute(stateHolder = backStack, state = key, onClick = onRetry)
                }
            is LoginDestination.ConfirmExistingUserEmailScreen ->
                NavEntry(key) {
                    ContactFormRoute(state = key, stateHolder = backStack, onShowMessage = onMove)
                }
            is LoginDestination.EmailTokenValidationScreen ->
                NavEntry(key) {
                    PaymentRoute(state = key, onBack = onDismiss, stateHolder = backStack)
                }
            is LoginDestination.LinkEmailScreen ->
                NavEntry(key) {
                    ViewModelSheetHost(
                        navKey = key,
                        onSizeChange = onPageSelected,
                        onDismiss = onDismiss,
                        backStack = backStack
                    )(it)
                }
            is LoginDestination.DeviceSwitchConfirmationScreen ->
                NavEntry(key) {
                    AccountSettingsRoute(state = key, stateHolder = backStack, onDismiss = onDismiss)
                }
            is LoginDestination.DeviceSwitchingBlockedScreen ->
                NavEntry(key) {
                    ErrorDialogRoute(backStack)
                }
            else -> error("Unknown NavKey: $key")
        }
}
