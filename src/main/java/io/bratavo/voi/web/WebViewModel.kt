/*
 * Decides which page a web screen shows and whether it needs authorization, then runs one load
 * that checks connectivity and the access token before telling the view what to do. Init computes
 * the URL and auth flag once from saved state and stores them in the State LiveData, and
 * startLoading reads them back through requireState. The load coroutine sets isLoading around its
 * work. It then posts either StartLoading with the URL and token or ShowErrorView when offline.
 */
package io.bratavo.voi.web

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import auth.AuthenticationDataStore
import remoteconfig.RemoteConfigStore
import dagger.hilt.android.lifecycle.HiltViewModel
import errors.ErrorsDispatcher
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.observability.errors.NonFatalError
import java.net.URL
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import app.ui.text.SingleEventLiveData as EventLiveData
import app.navigation2.InternetChecker
import app.resources.ResourceProvider
import app.ui.callbacks3.SupportUrlProvider
import app.scope.ScopedViewModel as BaseViewModel
import app.webview3.WebDestination

@HiltViewModel
class WebViewModel @Inject constructor(
    uiCoroutineContext: CoroutineContext,
    private val networkChecker: InternetChecker,
    private val backend: BackendApi,
    private val authenticationData: AuthenticationDataStore,
    private val errorsDispatcher: ErrorsDispatcher,
    private val savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val supportChatUrlProvider: SupportUrlProvider,
    remoteConfig: RemoteConfigStore
) : BaseViewModel(uiCoroutineContext) {

    sealed class Command {
        object Idle : Command()
        data class StartLoading(val url: String, val accessToken: String?) : Command()
        data class ShowErrorView(val error: BackendException) : Command()
    }

    data class State(
        val isLoading: Boolean,
        val url: URL,
        val authRequired: Boolean
    )

    private val _state = MutableLiveData<State>()
    val state = _state

    private val _viewStates = EventLiveData<Command>(null)
    val viewStates = _viewStates

    /**
     * Evaluated only when no URL override is present, so a missing destination throws only in that
     * case.
     */
    private val destination: WebDestination by lazy {
        checkNotNull(savedStateHandle.get<WebDestination>("web_destination"))
    }

    /* An explicit URL takes precedence over the destination */
    private val urlOverride: String? by lazy { savedStateHandle.get<String>("web_url") }

    init {
        // An override is always loaded without authorization. Otherwise each destination maps to a
        // fixed URL, a string resource or a provider-built URL, and only the impact dashboard and
        // the help chatbot require authorization.
        val (url, authRequired) =
            urlOverride
                ?.let { Pair(it, false) }
                ?: when (destination) {
                    WebDestination.HYRE -> Pair("https://www.hyre.no/", false)
                    WebDestination.TERMS_AND_CONDITIONS -> Pair(
                        resourceProvider.getString(R.string.common_terms_and_conditions_url),
                        false
                    )
                    WebDestination.PRIVACY_POLICY_V1 -> Pair(
                        resourceProvider.getString(R.string.common_privacy_policy_url_v1),
                        false
                    )
                    WebDestination.PRIVACY_POLICY_V2 -> Pair(
                        resourceProvider.getString(R.string.common_privacy_policy_url_v2),
                        false
                    )
                    WebDestination.IMPACT_DASHBOARD -> Pair(
                        "https://www.micromobility.example/sustainability/impact-dashboard/",
                        true
                    )
                    WebDestination.HELP_CHATBOT -> Pair(supportChatUrlProvider.buildUrl(), true)
                    WebDestination.TAXI -> {
                        // Any value that doesn't match Patterns.WEB_URL or cannot be parsed as a
                        // URL falls back to a search page.
                        val taxiUrl = remoteConfig.taxiUrl.value?.value.toString()
                        Pair(
                            if (Patterns.WEB_URL.matcher(taxiUrl).matches() &&
                                runCatching { URL(taxiUrl) }.isSuccess
                            ) {
                                taxiUrl
                            } else {
                                "https://www.google.com/search?q=taxi"
                            },
                            false
                        )
                    }
                }

        _state.value = State(
            isLoading = false,
            url = URL(url),
            authRequired = authRequired
        )

        startLoading()
    }

    private fun requireState(): State =
        _state.value ?: throw IllegalStateException("State is not initialized")

    private fun startLoading() {
        // Stops a second call from starting another load while one is already in flight.
        if (requireState().isLoading) {
            return
        }

        _state.value?.copy(isLoading = true).let { loadingState ->
            if (_state.value != loadingState) {
                _state.value = loadingState
            }
        }

        launch {
            val isOnline = networkChecker.isInternetAvailable()
            val url = requireState().url.toString()
            if (isOnline && requireState().authRequired) {
                // Runs only when online and authorization is required, and it completes before the
                // access token is read below.
                backend.fetchWalletCredits()
            }
            // The token is dropped when the page needs no authorization, so such pages get no
            // Authorization header.
            val accessToken = authenticationData.accessToken().takeIf { requireState().authRequired }

            if (requireState().authRequired && accessToken == null) {
                // A missing token is reported but does not stop the load, and the page is then
                // requested without the header.
                errorsDispatcher.reportNonFatal(NonFatalError.WebViewMissesAuthorization(url))
            }

            _state.value?.copy(isLoading = false).let { loadedState ->
                if (_state.value != loadedState) {
                    _state.value = loadedState
                }
            }

            // Offline leads to ShowErrorView, which the fragment answers by hiding the WebView.
            // isLoading is already false at this point, so it does not block a later load.
            when (isOnline) {
                true -> Command.StartLoading(url, accessToken)
                false -> Command.ShowErrorView(BackendConnectionException(null))
            }.also {
                _viewStates.value = it
            }
        }
    }
}
