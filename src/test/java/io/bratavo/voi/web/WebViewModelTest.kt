/*
 * Builds a WebViewModel for the terms-and-conditions destination from hand-made dependencies.
 * These are a fixed connectivity answer, an auth store holding a token, a resource provider that
 * knows one URL and a remote config whose fetcher returns fixed values; every other dependency is
 * a throwing proxy. open drains the main looper so the start-up work posted on Dispatchers.Main
 * finishes before the latest command is read. The second test calls FragmentWebViewClient directly
 * with a proxied request.
 */
package io.bratavo.voi.web

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.navigation2.InternetChecker
import app.resources.ResourceProvider
import app.webview3.FragmentWebViewClient
import app.webview3.WebDestination
import auth.AuthenticationDataStore
import io.bratavo.voi.R
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesFetcher
import java.lang.reflect.Proxy

/** A legal page opens in the in-app web view without the rider's token; offline, the error view shows instead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewModelTest {
    /**
     * T must be an interface, and every call on the proxy throws IllegalStateException naming the
     * method.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /**
     * Each call builds a fresh view model. The result is whatever viewStates holds after idling,
     * or null if nothing was emitted.
     */
    private fun open(online: Boolean): WebViewModel.Command? {
        val viewModel = WebViewModel(
            Dispatchers.Main,
            object : InternetChecker { override suspend fun isInternetAvailable() = online },
            unused(),
            object : AuthenticationDataStore by unused<AuthenticationDataStore>() { override fun accessToken() = "token-1" },
            unused(),
            SavedStateHandle(mapOf("web_destination" to WebDestination.TERMS_AND_CONDITIONS)),
            object : ResourceProvider by unused<ResourceProvider>() {
                // Any other resource id throws, so the test fails if the terms path reads a
                // different string.
                override fun getString(resId: Int) =
                    if (resId == R.string.common_terms_and_conditions_url) "https://terms.example/" else error("string $resId")
            },
            unused(),
            RemoteConfigStore(object : RemoteValuesFetcher {
                // The fetcher's fetch does nothing, and its reads return fixed answers: 500 for
                // every minimum, an empty string, and the caller's default for booleans.
                override suspend fun fetchRemoteValues(callback: (() -> Unit)?) = Unit
                override fun getMinimumIntValue(key: String) = 500
                override fun getString(key: String) = ""
                override fun getBoolean(key: String, defaultValue: Boolean) = defaultValue
            }),
        )
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.viewStates.value
    }

    @Test
    fun termsPageLoadsWithoutTokenAndOfflineShowsTheErrorView() {
        // The store offers "token-1", yet the command's second argument is null.
        assertEquals(WebViewModel.Command.StartLoading("https://terms.example/", null), open(online = true))
        assertTrue(open(online = false) is WebViewModel.Command.ShowErrorView)
    }

    @Test
    fun aTappedLinkLoadsOnceInTheWebView() {
        val view = WebView(ApplicationProvider.getApplicationContext<Application>())
        // The request answers getUrl with the FAQ address and null for everything else; a method
        // returning a primitive would throw NullPointerException on unboxing that null.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
            if (m.name == "getUrl") Uri.parse("https://help.example/faq") else null
        } as WebResourceRequest
        // true means the client takes over the navigation; the shadow's lastLoadedUrl then shows
        // that the same WebView loaded the link.
        assertTrue(FragmentWebViewClient(WebViewFragment()).shouldOverrideUrlLoading(view, request))
        assertEquals("https://help.example/faq", shadowOf(view).lastLoadedUrl)
    }
}
