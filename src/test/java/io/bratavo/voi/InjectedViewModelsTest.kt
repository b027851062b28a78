package io.bratavo.voi

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.webview3.WebDestination
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.marketing.MarketingSubscriptionFragment
import app.marketing.ui.MarketingSubscriptionViewModel
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.web.WebViewFragment
import io.bratavo.voi.web.WebViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The injected screens' view models with constructor arguments are made at run time: a screen
 * opened in the started app gets its view model through its default factory (Hilt's view model
 * factories, the activity component, the application component), and the view model works.
 */
@RunWith(ManifestStartRunner::class)
class InjectedViewModelsTest {
    /** Set before the app starts, as the app makes its backend client while starting. */
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /** The screen is attached and brought to [state]; at CREATED (injected, its view model at hand) its view is not made. */

    private fun open(screen: Fragment, state: Lifecycle.State = Lifecycle.State.CREATED): Fragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.childFragmentManager.beginTransaction().add(host.id, screen).setMaxLifecycle(screen, state).commitNow()
        return screen
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun webScreenOpensThePartnerPage() {
        val screen = open(WebViewFragment().apply { arguments = WebViewFragment.createArguments(WebDestination.HYRE) })
        val viewModel = ViewModelProvider(screen)[WebViewModel::class.java]
        val pageUrl = "https://www.hyre.no/"
        assertEquals(pageUrl, viewModel.state.value?.url.toString())

        idleUntil { viewModel.viewStates.value != null }
        when (val command = viewModel.viewStates.value) {
            is WebViewModel.Command.StartLoading -> assertEquals(WebViewModel.Command.StartLoading(pageUrl, null), command)
            is WebViewModel.Command.ShowErrorView -> Unit
            else -> fail("no command: $command")
        }
        assertEquals(false, viewModel.state.value?.isLoading)
    }

    /** A Compose screen's hiltViewModel() default: Hilt's factory asks the activity, then hands on to the screen's. */
    @Test
    fun composeScreenGetsItsViewModelThroughHilt() {
        val screen = open(MarketingSubscriptionFragment(), Lifecycle.State.RESUMED)
        shadowOf(Looper.getMainLooper()).idle()
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + MarketingSubscriptionViewModel::class.java.canonicalName
        assertTrue(screen.viewModelStore.keys().toString(), key in screen.viewModelStore.keys())
    }
}
