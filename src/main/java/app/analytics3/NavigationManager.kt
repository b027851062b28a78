/*
 * Holds navigation requests back until the app can act on them, then releases them through a
 * LiveData stream. A MediatorLiveData State records whether a controller is bound, whether zone
 * info has arrived and whether the current destination blocks navigation. navigate() filters each
 * request and stores the accepted one as pending. initialize() combines State with that pending
 * action, so the stream yields the action only while all three conditions allow it, and null
 * otherwise.
 */
package app.analytics3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.navigation.NavController
import app.flow3.combineWith
import app.flow3.mapLive
import app.flow3.mediate
import app.geo.AreaStatusProvider
import app.navigation2.NavigationHelper
import app.navigation2.NavControllerWrapper
import app.user.UserInfoProvider
import errors.ErrorReporter
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class NavigationManager constructor(
    private val authenticationData: UserInfoProvider,
    private val errorsDispatcher: ErrorReporter,
    private val navigationHelper: NavigationHelper,
    private val geoData: AreaStatusProvider,
    private val globalCoroutineScope: CoroutineScope,
) : NavigationActionsHandler {

    private lateinit var globalNavigationAction: LiveData<NavigationAction?>
    private lateinit var state: MediatorLiveData<State>
    private lateinit var pendingNavigationAction: MutableLiveData<UniqueNavigationAction>

    // Destinations on which navigation is blocked
    private val destinationIds = listOf(
        R.id.page_emergency_safety_tracking_fragment
    )

    init {
        initialize()
    }

    // Null while navigation waits (see initialize).
    @Suppress("UNCHECKED_CAST")
    override val navigationActions: LiveData<NavigationAction>
        get() = globalNavigationAction as LiveData<NavigationAction>

    override fun setupWithNavController(navController: NavControllerWrapper) {
        // State starts with navigation blocked, so nothing is emitted until this listener reports
        // a destination outside destinationIds.
        // Also notes whether the home screen is on the back stack (what a logged-out navigation pops
        // to), as the other version's listener (app/ui2/DispatchLambda case 3) does.
        val onDestinationChangeListener = NavController.OnDestinationChangedListener { controller, destination, _ ->
            state.value = state.value?.copy(
                canPopToHomeFragment = runCatching { controller.getBackStackEntry(R.id.home_label) }.isSuccess,
                isNavigationBlocked = destinationIds.contains(destination.id)
            )
        }
        // The listener is added on every call. It writes through the state property, so it updates
        // whichever State object initialize created last.
        navController.getNavController().addOnDestinationChangedListener(onDestinationChangeListener)

        // getBackStackEntry throws when the home destination is absent, so runCatching turns the
        // lookup into a boolean.
        val newState = state.value?.copy(
            hasSetupWithNavController = true,
            canPopToHomeFragment = runCatching { navController.getNavController().getBackStackEntry(R.id.home_label) }.isSuccess
        )
        if (state.value != newState) {
            state.value = newState
        }
    }

    override fun navigate(navigationAction: NavigationAction) {
        val hasSetupWithNavController =
            checkNotNull(state.value) { "state value cannot be null" }.hasSetupWithNavController

        check(
            // Only NavigateToLoggedOut is allowed without previous call to setupWithNavController()
            (navigationAction == NavigationAction.NavigateToLoggedOut) || hasSetupWithNavController
        ) {
            "Have you forgotten to call setupWithNavigationController during Activity onCreate()?"
        }

        // With the default State, isNavigationBlocked is true. Until the listener reports a
        // destination, every request is dropped here, and a dropped NavigateToLoggedOut is
        // reported.
        val currentState = checkNotNull(state.value) { "state value cannot be null" }
        val canPopToHomeFragment = currentState.canPopToHomeFragment
        val isNavigationBlocked = currentState.isNavigationBlocked

        // Example: NavigateToVerificationV2 while hasPhone() is true gives shouldNavigate false,
        // so nothing is queued and nothing is reported.
        val shouldNavigate = when (navigationAction) {
            is NavigationAction.NavigateToVerificationV2 -> !authenticationData.hasPhone()

            is NavigationAction.NavigateToEmailLinkingVerification -> !authenticationData.hasPhone()
            // Rejected while the home screen is not on the back stack.
            NavigationAction.NavigateToLoggedOut -> canPopToHomeFragment
            else -> true
        }

        when {
            shouldNavigate && !isNavigationBlocked -> {
                // LiveData.setValue must be called on the main thread
                pendingNavigationAction.value =
                    UniqueNavigationAction(
                        navigationAction
                    )
            }
            else -> {
                // Only rejected LoggedOut requests are reported as non-fatal. Other rejected
                // actions are dropped silently.
                if (navigationAction == NavigationAction.NavigateToLoggedOut) {
                    errorsDispatcher.reportNonFatal(NonFatalError.IgnoredLoggedOut)
                }
            }
        }
    }

    private fun initialize() {
        state = MediatorLiveData<State>().apply { value = State() }.apply {
            // Any emission from the area status source marks zone info as available. This class
            // never sets it back to false, except through the new State that reset creates.
            addSource(geoData.getState()) {
                state.value = state.value?.copy(isZoneInfoAvailable = true)
            }
        }
        pendingNavigationAction = MutableLiveData()
        // An action accepted before zone info arrives is kept in pendingNavigationAction. This
        // chain maps it to null until State allows navigation.
        globalNavigationAction = state
            .combineWith(pendingNavigationAction)
            .mapLive { (navigationState, pendingNavigationAction) ->
                // Pending actions are only emitted once set up, with zone info available and not blocked
                val canNavigate = navigationState.hasSetupWithNavController &&
                    navigationState.isZoneInfoAvailable &&
                    !navigationState.isNavigationBlocked
                canNavigate to pendingNavigationAction
            }
            .map { (canNavigate, pendingNavigationAction) ->
                if (canNavigate) pendingNavigationAction else null
            }
            .mediate()
            .map { it?.value }
    }

    override fun reset() {
        // Replaces state, the pending action and the stream with fresh objects, so the flags
        // return to their defaults. Callers must read navigationActions again to observe the new
        // stream.
        initialize()
    }

    /**
     * The defaults start blocked: nothing is set up, navigation is blocked and zone info is
     * absent. The first release therefore needs setup, a destination change and a zone update.
     */
    data class State(
        val hasSetupWithNavController: Boolean = false,
        val canPopToHomeFragment: Boolean = false,
        val isNavigationBlocked: Boolean = true,
        val isZoneInfoAvailable: Boolean = false
    )

    /**
     * The random uuid makes two requests for the same destination unequal, so a repeated action is
     * still a new value for the LiveData chain.
     */
    private data class UniqueNavigationAction(
        val value: NavigationAction,
        val uuid: UUID = UUID.randomUUID(),
    )
}
