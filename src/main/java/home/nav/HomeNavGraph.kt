/*
 * Hosts the home flow in a Navigation 3 display that maps each HomeNavKey on the caller's back
 * stack to a screen. Screens move forward by adding keys and move back by removing them. One
 * buffered channel is handed to the photo and onboarding screens and is exposed to the home
 * content as a flow. Oyster effects go through handleOysterEffect, which pushes documents stored
 * in the shared holder and forwards show effects to onEffect.
 */
package home.nav

import analytics.EventTracker
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entry
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSavedStateNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import app.rides.ui.PrecheckStep
import dagger.hilt.android.EntryPointAccessors
import io.bratavo.oyster.OysterEffect
import io.bratavo.voi.oyster.OysterDocumentHolder
import io.bratavo.voi.oyster.OysterDocumentHolderEntryPoint
import app.oyster.embed.OysterNavigation.NavigationData
import io.bratavo.voi.oyster.toNavigationData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@Composable
fun HomeNavGraph(
    backStack: NavBackStack<NavKey>,
    tracker: EventTracker,
    content: @Composable (onNavigate: (NavKey) -> Unit, effects: Flow<PrecheckStep>, onOysterEffect: (OysterEffect) -> Unit) -> Unit,
    onAction: (Any?) -> Unit,
    onEffect: (NavigationData) -> Unit,
    onTakePhoto: () -> Unit = {},
) {
    // Remembered per back stack, so the same lambda survives recomposition; removeLastOrNull makes
    // a pop on an empty stack do nothing instead of throwing.
    val onBack: () -> Unit = remember(backStack) { { backStack.removeLastOrNull() } }
    val context = LocalContext.current
    // Fetched once from the application's Hilt entry point, so the home content and every document
    // entry in this composition share one holder.
    val documentHolder: OysterDocumentHolder = remember {
        EntryPointAccessors.fromApplication(context, OysterDocumentHolderEntryPoint::class.java).oysterDocumentHolder()
    }
    // Disabled when only one entry remains, so system back never pops the last key and the event
    // goes on to the next handler.
    BackHandler(enabled = backStack.size > 1, onBack = { onBack() })
    // Results sent by the pushed screens are delivered to the home content through this flow.
    val effectChannel = remember { Channel<PrecheckStep>(Channel.BUFFERED) }
    // With receiveAsFlow, each value reaches only one collector. Values sent before anyone
    // collects wait in the buffer, whose default capacity is 64.
    val effects = remember(effectChannel) { effectChannel.receiveAsFlow() }
    // The saved-state decorator keeps each entry's saveable state, and the ViewModel decorator
    // gives each entry its own ViewModelStore, which is cleared when the entry leaves the stack.
    NavDisplay(
        backStack = backStack,
        onBack = { onBack() },
        entryDecorators = listOf(
            rememberSavedStateNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator()
        ),
        entryProvider = entryProvider<NavKey>(fallback = UnknownScreenThrower) {
            // A key with no entry below reaches UnknownScreenThrower and crashes, so every new
            // HomeNavKey needs an entry here. The home entry hands the caller's content a push
            // navigator, the shared flow and an Oyster effect handler.
            entry<HomeNavKey.HomeScreen> { keyHomeScreen ->
                NavDisplayContent(content, backStack, effects, documentHolder, onEffect)(keyHomeScreen)
            }
            // The Scan and Search screens both leave through the shared onBack, which pops the top
            // entry.
            entry<HomeNavKey.Scan> { keyScan ->
                BackButtonContent(onBack)(keyScan)
            }
            entry<HomeNavKey.Search> { keySearch ->
                DirectionsScreenContent(onBack)(keySearch)
            }
            // Next and Skip both push the same VehicleOnboarding key. This screen gets the channel
            // itself rather than the receive flow.
            entry<HomeNavKey.ReactionTest> { keyReactionTest ->
                VehicleOnboardingScreen(
                    effects = effectChannel,
                    onAction = onAction,
                    onNextClick = { backStack.add(HomeNavKey.VehicleOnboarding) },
                    onSkipClick = { backStack.add(HomeNavKey.VehicleOnboarding) },
                )
            }
            // The content key comes from the key's toString(). It identifies this entry's saved
            // state and ViewModel store, so two entries whose keys print the same share them.
            entry<HomeNavKey.ChildSeatConfirmation>(
                clazzContentKey = ToStringFunctionA
            ) { keyChildSeatConfirmation ->
                ChildSeatConfirmationScreen(
                    effects = effectChannel,
                    onNextClick = { backStack.add(HomeNavKey.VehicleOnboarding) },
                )
            }
            // Accepting pushes ParkingPhoto, Not now pushes ParkingPhotoRejected, and back pops
            // whatever entry is on top.
            entry<HomeNavKey.VehicleOnboarding>(
                clazzContentKey = ToStringFunctionB
            ) { keyVehicleOnboarding ->
                ParkingPhotoCaptureRoute(
                    effects = effectChannel,
                    onPhotoAccepted = { backStack.add(HomeNavKey.ParkingPhoto) },
                    onNotNow = { backStack.add(HomeNavKey.ParkingPhotoRejected) },
                    onBack = { backStack.removeLastOrNull() },
                )
            }
            // Dismissing pops the top entry, which returns to the screen below.
            entry<HomeNavKey.ParkingPhoto>(
                clazzContentKey = ToStringFunctionC
            ) { keyParkingPhoto ->
                ParkingPhotoContent(
                    effects = effectChannel,
                    onDismiss = { backStack.removeLastOrNull() },
                )
            }
            // Dismissing pops the top entry.
            entry<HomeNavKey.HowToPark>(
                clazzContentKey = ToStringFunctionD
            ) { keyHowToPark ->
                PhotoCaptureDialogRoute(
                    onDismiss = { backStack.removeLastOrNull() },
                )
            }
            // onTakePhoto is the caller's callback, which does nothing by default; dismissing only
            // pops.
            entry<HomeNavKey.ParkingPhotoRejected>(
                clazzContentKey = ToStringFunctionE
            ) { keyParkingPhotoRejected ->
                PhotoRejectedContent(
                    onTakePhoto = onTakePhoto,
                    onDismiss = { backStack.removeLastOrNull() },
                )
            }
            // The two metadata maps are merged under the keys NavDisplay reads. On push, the entry
            // slides up from one full height below while the screen beneath stays until the
            // transition ends. On pop, it slides down by its height with nothing animating in. The
            // remember calls keep the same spec lambdas across recompositions.
            entry<HomeNavKey.DorleNex>(
                metadata = mapOf(
                    "transitionSpec" to remember<AnimatedContentTransitionScope<*>.() -> ContentTransform> {
                        { slideInVertically(initialOffsetY = { it }) togetherWith ExitTransition.KeepUntilTransitionsFinished }
                    }
                ) + mapOf(
                    "popTransitionSpec" to remember<AnimatedContentTransitionScope<*>.() -> ContentTransform> {
                        { EnterTransition.None togetherWith slideOutVertically(targetOffsetY = { it }) }
                    }
                )
            ) { keyDorleNex ->
                VehicleTypeScreen(backStack)(keyDorleNex)
            }
            // Each document entry gets its own renderer. Keys pushed by handleOysterEffect carry
            // the id returned by documentHolder.put.
            entry<HomeNavKey.OysterDocument> { keyOysterDocument ->
                ScreenContentRenderer(tracker, backStack, documentHolder, onEffect)(keyOysterDocument)
            }
        }
    )
}

// Pushes Oyster documents opened with PUSH onto the back stack and forwards "show" effects.
internal fun handleOysterEffect(
    backStack: NavBackStack<NavKey>,
    documentHolder: OysterDocumentHolder,
    onEffect: (NavigationData) -> Unit,
    action: OysterEffect
) {
    // Only Navigate in PUSH mode changes the back stack. Navigate in any other mode, and every
    // effect type other than Navigate and Show, has no effect.
    when (action) {
        is OysterEffect.Navigate -> {
            // The document is stored first and the id it returns becomes the new key, so the
            // pushed screen finds its document by that id.
            if (action.mode == OysterEffect.NavMode.PUSH) {
                backStack.add(
                    HomeNavKey.OysterDocument(
                        documentHolder.put(action.document)
                    )
                )
            }
        }
        is OysterEffect.Show -> {
            // Show effects leave the back stack alone and are converted before being handed to the
            // caller.
            onEffect(action.toNavigationData())
        }
        else -> action.toString()
    }
}
