/*
 * Builds SearchLocationViewModel with a real geocoding client aimed at a stopped stub server, so
 * every search fails on the network. All other collaborators are fakes: hand-written objects or
 * dynamic proxies that answer by method name. The error reporter collects non-fatal reports. The
 * test types a query, pumps the main looper until a report arrives, and checks that the state
 * shows the query with no suggestions and no search in progress.
 */
package io.bratavo.voi.directions

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.network.callbacks.NetworkTraceDispatcher
import errors.ErrorReporter
import io.bratavo.common.localization.ResourceProviderImpl
import io.bratavo.mapbox.MapboxEndpoint
import io.bratavo.mapbox.geocoding.api.retrofit.MapboxGeocodingApiRetrofitImpl
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.stubserver.StubMapboxServer
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import locale.LanguagePreferences
import location.LocationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ride.ResolverUiHost
import ride.RideSnapshot

/** The destination search's failure rule: a search the map services can't answer shows no places for its text and is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchLocationViewModelTest {
    /**
     * Builds a dynamic proxy for interface T in which every method returns answer(method name) and
     * ignores its arguments.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Clears the endpoint property so other tests don't point at the stopped stub; let { } makes
     * the function return Unit instead of the old property value.
     */
    @After
    fun tearDown() = System.clearProperty(MapboxEndpoint.PROPERTY).let { }

    @Test
    fun aSearchTheMapServicesCannotAnswerShowsNoPlacesAndIsReported() {
        // The map services are unreachable: their address names a server that has stopped.
        System.setProperty(MapboxEndpoint.PROPERTY, StubMapboxServer().apply { close() }.url)
        // Collects the non-fatal reports so the loop below can wait for the failure report.
        val reports = mutableListOf<NonFatalError>()
        val viewModel = SearchLocationViewModel(
            object : ResolverUiHost {
                // The ride host always reports an empty RideSnapshot, and rideUi is the same
                // LiveData as state.
                override val state = MutableLiveData(RideSnapshot())
                override fun currentState() = RideSnapshot()
                override val rideUi = state
            },
            fake<LocationProvider> { if (it == "getLocationLiveData") MutableLiveData<Any>() else null },
            fake<DestinationSuggestionsManager> { if (it == "getSuggestionsState") MediatorLiveData(false) else MutableLiveData<Any>() },
            MapboxGeocodingApiRetrofitImpl(NetworkTraceDispatcher(emptyList()), Dispatchers.IO, ResourceProviderImpl(ApplicationProvider.getApplicationContext(), emptyList())),
            object : ErrorReporter {
                override fun reportFatal(fatalError: FatalError) = Unit
                override fun reportNonFatal(nonFatalError: NonFatalError) { reports += nonFatalError }
            },
            fake<LanguagePreferences> { LanguagePreferences.Language.ENGLISH },
            fake { null },
            Dispatchers.Main,
        )
        // An observer that never stops keeps the state LiveData active without a lifecycle owner,
        // so its updates are computed.
        viewModel.state.observeForever { }

        viewModel.onQueryChanged("central")
        // Waits up to 30 s for a report, advancing the main looper by 100 ms each round so that
        // work on the main dispatcher runs.
        val end = System.currentTimeMillis() + 30_000
        while (reports.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }

        val state = viewModel.requireState()
        // After the failure the search is no longer in progress, yet the state still keeps the
        // query text.
        assertEquals(false, state.isSearchInProgress)
        assertEquals("central", state.searchSuggestionsResult.searchQuery)
        assertTrue(state.searchSuggestionsResult.searchSuggestions.isEmpty())
        // The single report is a DestinationSearchFailure that carries the failed query.
        assertEquals("central", (reports.single() as NonFatalError.DestinationSearchFailure).query)
    }
}
