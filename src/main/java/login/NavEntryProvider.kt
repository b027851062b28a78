/*
 * Turns each login destination key into a navigation entry whose content draws that destination's
 * screen. The provider is itself a function from key to NavEntry. It holds the shared back stack
 * and the app-level callbacks and hands them to each host or route as needed. Each content lambda
 * builds a host with the key and then invokes it, so host instances are made anew whenever the
 * content composes, while their remembered values live in the composition.
 */
package login

import app.login.SignInProvider
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import app.klarna.signin.KlarnaSignInClient

/** Builds the navigation entry, with its composable content, for each destination key. */
class NavEntryProvider(
    val klarnaLoginProvider: KlarnaSignInClient,
    val googleSignIn: SignInProvider,
    val backStack: NavBackStack<NavKey>,
    val onNavigateToPrivacyPolicy: () -> Unit,
    val onNavigateToTermsAndConditions: () -> Unit,
    val onNavigateToHome: () -> Unit,
    val onNavigateToMarketingSubscription: () -> Unit,
    val onShowGenericError: () -> Unit,
    val onShowVoiToast: (Int, Int) -> Unit,
    val onNavigateToEmailApp: () -> Unit,
    val onShowVoiAlert: (String, String) -> Unit
) : (NavKey) -> NavEntry<NavKey> {
    /**
     * Maps each destination key to a NavEntry that pairs the key with its content. Changing one
     * constructor callback can affect several screens. Most destinations share onNavigateToHome. The matched key is
     * handed to its host as navKey, so that host's ViewModel creation callback is bound to that
     * exact key instance. A key with no matching branch throws IllegalStateException from error(),
     * so every new destination needs its own branch here.
     */
    override fun invoke(key: NavKey): NavEntry<NavKey> =
        when (key) {
            is LoginDestination.MainLoginScreen ->
                NavEntry(key) {
                    // The only destination that receives the sign-in clients and the legal-page
                    // callbacks. It takes no navKey because its view model is made without a
                    // creation callback.
                    MainLoginHost(
                        klarnaLoginProvider = klarnaLoginProvider,
                        googleSignIn = googleSignIn,
                        backStack = backStack,
                        onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
                        onNavigateToTermsAndConditions = onNavigateToTermsAndConditions,
                        onNavigateToHome = onNavigateToHome,
                        onNavigateToMarketingSubscription = onNavigateToMarketingSubscription,
                        onShowGenericError = onShowGenericError
                    )(it)
                }
            is LoginDestination.LoginWithPhoneNumberScreen ->
                NavEntry(key) {
                    // Receives only the key and the back stack, so its only way forward is to add
                    // keys to that stack.
                    PhoneNumberInputHost(
                        navKey = key,
                        backStack = backStack
                    )(it)
                }
            is LoginDestination.VerifyOtpScreen ->
                NavEntry(key) {
                    // key is smart-cast to VerifyOtpScreen here, so the host's cast of navKey on
                    // view model creation holds.
                    VerifyOtpHost(
                        navKey = key,
                        onShowVoiToast = onShowVoiToast,
                        onNavigateToHome = onNavigateToHome,
                        backStack = backStack
                    )(it)
                }
            is LoginDestination.LinkAccountScreen ->
                NavEntry(key) {
                    // From here the host can add LinkEmailScreen or VerifyOtpScreen keys, and both
                    // are handled by branches of this same when.
                    LinkAccountHost(
                        backStack = backStack,
                        navKey = key,
                        onNavigateToHome = onNavigateToHome,
                        onNavigateToMarketingSubscription = onNavigateToMarketingSubscription
                    )(it)
                }
            is LoginDestination.EmailInputScreen ->
                NavEntry(key) {
                    // Called directly as a composable instead of through a host class, and it
                    // receives the marketing callback alongside home.
                    EmailInputRoute(navKey = key, onNavigateToHome = onNavigateToHome, onNavigateToMarketingSubscription = onNavigateToMarketingSubscription, backStack = backStack)
                }
            is LoginDestination.ExistingUserEmailScreen ->
                NavEntry(key) {
                    ExistingUserEmailRoute(backStack = backStack, navKey = key, onNavigateToEmailApp = onNavigateToEmailApp)
                }
            is LoginDestination.ConfirmExistingUserEmailScreen ->
                NavEntry(key) {
                    ConfirmExistingUserEmailRoute(navKey = key, backStack = backStack, onShowVoiAlert = onShowVoiAlert)
                }
            is LoginDestination.EmailTokenValidationScreen ->
                NavEntry(key) {
                    EmailTokenValidationRoute(navKey = key, onNavigateToHome = onNavigateToHome, backStack = backStack)
                }
            is LoginDestination.LinkEmailScreen ->
                NavEntry(key) {
                    // Gets the same four arguments as the code screen's branch, so both share one
                    // toast callback and one home callback.
                    LinkEmailHost(
                        navKey = key,
                        onShowVoiToast = onShowVoiToast,
                        onNavigateToHome = onNavigateToHome,
                        backStack = backStack
                    )(it)
                }
            is LoginDestination.DeviceSwitchConfirmationScreen ->
                NavEntry(key) {
                    // Reached from the main login and code screens, which both add a
                    // DeviceSwitchConfirmationScreen key carrying the token and its provider.
                    DeviceSwitchConfirmationRoute(navKey = key, backStack = backStack, onNavigateToHome = onNavigateToHome)
                }
            is LoginDestination.DeviceSwitchingBlockedScreen ->
                NavEntry(key) {
                    // Gets the back stack positionally and receives no key, so it cannot read
                    // arguments from the DeviceSwitchingBlockedScreen key.
                    DeviceSwitchingBlockedRoute(backStack)
                }
            else -> error("Unknown NavKey: $key")
        }
}
