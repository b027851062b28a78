/*
 * Drives a subscription pass list screen: it loads a pass layout for the user's current zone,
 * exposes it as a ViewState flow, and emits one-shot NavigationEvents for screen clicks. Loading
 * starts in init and runs again on every pass keeper event, on error retry, and after nothing else
 * shown here. A feature flag switches loading to the Oyster path instead of the zone-based backend
 * page. Menu state lives inside Loaded, so opening or closing a menu only takes effect once a
 * layout is shown. Any throwable reaching handleError, and every backend failure, ends in an Error
 * state.
 */
package io.bratavo.voi.subscription.ui.list

import welbeto.WelbeToMenuLayoutModel
import analytics.EventTracker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import welbeto.WelbeToAction
import analytics.SolvaRenMenuClickedEvent
import app.geo.AreaStatusProvider
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.LocationProvider
import app.payment.ApiSession
import app.result.Result2
import app.scope.ScopedViewModel
import app.subscription.EntryPoint
import app.subscription.PassKeeper
import app.subscription.PassKeeperImpl
import app.solvaren.model.PassLayout

/**
 * passSource is given per instance through Factory; every other dependency comes from Dagger.
 */
internal class SolvaRenListLayoutViewModel @AssistedInject constructor(
    @Assisted internal var passSource: EntryPoint?,
    internal val backend: BackendApi,
    internal val geoData: AreaStatusProvider,
    internal val locationProvider: LocationProvider,
    private val solvaRenKeeper: PassKeeper,
    uiCoroutineContext: CoroutineContext,
    internal val eventTracker: EventTracker,
    private val featuresRegistry: FeatureRegistry
) : ScopedViewModel(uiCoroutineContext) {
    sealed class ViewState {
        data object Loading : ViewState()
        data class Loaded(val layout: PassLayout, val menu: MenuState) : ViewState() {
            /**
             * A freshly loaded layout always starts with its menu closed.
             */
            constructor(layout: PassLayout) : this(layout, MenuState.Idle)
        }

        data class OysterLoaded(val document: ThemedColorHolder) : ViewState()
        data class Error(val reason: BackendException) : ViewState()
    }

    sealed class MenuState {
        data object Idle : MenuState()
        data class Displayed(val menu: WelbeToMenuLayoutModel) : MenuState()
    }

    sealed class NavigationEvent {
        data object NavigateToFaq : NavigationEvent()
        data class NavigateToDetails(val id: String, val zone: String) : NavigationEvent()
        data object NavigateToAvailableProducts : NavigationEvent()
        data class NavigateToCancellation(
            val id: String,
            val zone: String,
            val type: ApiSession?
        ) : NavigationEvent()

        data object NavigateToTermsAndConditions : NavigationEvent()
        data object NavigateBack : NavigationEvent()
    }

    /**
     * Dagger fills in all constructor parameters except passSource, which the caller passes to
     * create.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(passSource: EntryPoint?): SolvaRenListLayoutViewModel
    }

    /**
     * Starts as Loading so the screen shows progress before the first reload finishes.
     */
    internal val mutableUiState = MutableStateFlow<ViewState>(ViewState.Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nothing collects is lost.
     */
    internal val mutableEvents = MutableSharedFlow<NavigationEvent>()
    val events = mutableEvents.asSharedFlow()

    init {
        reload()
        // Reload the page whenever the pass keeper reports a change
        launch {
            solvaRenKeeper.passEvents.collect { reload() }
        }
    }

    private fun reload() {
        // The server-drawn (Oyster) page's flag is the one the pass detail reads (MONEY-2563).
        if (featuresRegistry.money2563Feature.providerAsBoolean()) {
            launch { loadPageFromOysterCoroutine() }
            return
        }

        mutableUiState.update { ViewState.Loading }
        launch {
            // With no zone known, checkNotNull throws IllegalStateException inside the coroutine
            // instead of setting an Error state here.
            val zoneId = checkNotNull(geoData.getState().value?.zoneId) {
                "No zoneId value available"
            }
            // The page's first layout version (fetchSubscriptionPlans) stands nowhere in the backend:
            // the V2 page is fetched.
            val result = backend.fetchPassListPage(zoneId)
            when (result) {
                is Result2.Success -> {
                    val model = result.value

                    // Picks the first non-null layout: an active pass wins over available ones,
                    // and available wins over placeholder; with active null and available set,
                    // available is shown.
                    val layout = model.active ?: model.available ?: model.placeholder

                    // Only when all three layouts are null does the page count as an error.
                    if (layout != null) {
                        mutableUiState.update { ViewState.Loaded(layout) }
                    } else {
                        mutableUiState.update {
                            ViewState.Error(
                                BackendOtherException(Throwable("Missing any of the required passes structure"))
                            )
                        }
                    }
                }
                is Result2.Failure -> mutableUiState.update { ViewState.Error(result.error as? BackendException ?: BackendOtherException(result.error)) }
            }
        }
    }

    // The screen's clicks, each run by its coroutine (this file's siblings).
    fun onBackClicked() { launch { backClickCoroutine() } }
    fun onFaqClicked() { launch { faqClickCoroutine() } }
    fun onUserAgreementClicked() { launch { userAgreementClickCoroutine() } }
    fun onAvailableProductsLinkClicked() { launch { availableProductsLinkClickCoroutine() } }
    fun onAvailablePassClicked(passId: String) { launch { availablePassClickCoroutine(passId) } }
    /**
     * The menu is closed synchronously before the action's coroutine starts, so the action never
     * runs with the menu still displayed.
     */
    fun onMenuActionClicked(action: WelbeToAction) { resetMenu(); launch { welbeToMenuActionCoroutine(action) } }
    fun onCancellationClicked() { launch { cancellationClickCoroutine() } }
    fun onErrorRetryClicked() = reload()

    /** A pass's menu opens over the list (MenuState.Displayed, which nothing else sets). */
    fun onMenuClicked(menu: WelbeToMenuLayoutModel) {
        eventTracker.track(SolvaRenMenuClickedEvent())
        // The click is tracked even when the state is not Loaded, in which case the state is left
        // unchanged.
        mutableUiState.update { state -> if (state is ViewState.Loaded) state.copy(menu = MenuState.Displayed(menu)) else state }
    }

    /**
     * No-op outside Loaded, so it is safe to call whatever the state.
     */
    fun resetMenu() {
        mutableUiState.update { state ->
            if (state is ViewState.Loaded) state.copy(menu = MenuState.Idle) else state
        }
    }

    fun handleOysterContractCancellation(
        zoneId: String,
        request: PassKeeperImpl.PassEvent
    ) {
        launch {
            backend.cancelPass(zoneId, request).also { result ->
                when (result) {
                    is Result2.Success -> {
                        // The keeper is told about the zone currently held in the area state, not
                        // the zoneId argument; if no zone is known, the keeper is not told.
                        geoData.getState().value?.zoneId?.let { zone ->
                            solvaRenKeeper.onPassCancelled(zone)
                        }
                    }
                    is Result2.Failure -> mutableUiState.update {
                        ViewState.Error(result.error as? BackendException ?: BackendOtherException(result.error))
                    }
                }
            }
        }
    }

    /**
     * Returns true for every throwable, after replacing whatever state was shown with Error.
     */
    override fun handleError(exception: Throwable): Boolean {
        when (exception) {
            is BackendException -> mutableUiState.update { ViewState.Error(exception) }
            else -> mutableUiState.update { ViewState.Error(BackendOtherException(exception)) }
        }
        return true
    }
}
