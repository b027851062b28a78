/*
 * Connects a WebView's page lifecycle and navigation to the fragment. Page start and finish toggle
 * the loading flag in the view model's state, and load errors publish an error view command. Every
 * URL the page opens is intercepted: intent URIs launch a browsable activity or fall back to a
 * URL, mailto links go to a mail app, close: pops navigation, and anything else loads in the same
 * WebView.
 */
package app.webview3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.NavHostFragment
import com.fullstory.FS
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.voi.web.WebViewFragment
import io.bratavo.voi.web.WebViewModel
import java.net.URISyntaxException

internal class FragmentWebViewClient(private val fragment: WebViewFragment) : WebViewClient() {

    /**
     * Clears loading, returns the command to Idle and focuses the WebView so it can take input.
     */
    override fun onPageFinished(view: WebView?, pageUrl: String?) {
        setLoadingState(isLoading = false)
        fragment.viewModel.viewStates.value = WebViewModel.Command.Idle
        view?.requestFocus()
    }

    override fun onPageStarted(view: WebView?, pageUrl: String?, favicon: Bitmap?) {
        super.onPageStarted(view, pageUrl, favicon)

        setLoadingState(isLoading = true)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        setLoadingState(isLoading = false)

        val error = HttpErrorResponse(errorCode, description, null)
        fragment.viewModel.viewStates.value = WebViewModel.Command.ShowErrorView(error)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        val newUrl = request?.url.toString()

        val schemeIntent = if (newUrl.startsWith("intent://")) {
            val parsed = try {
                Intent.parseUri(newUrl, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                // A malformed intent URI is consumed, because returning true stops the WebView
                // from loading it.
                return true
            }
            parsed.apply {
                // Only let web content start activities that accept browsable intents
                addCategory(Intent.CATEGORY_BROWSABLE)
                // Dropping the explicit component and selector makes resolution depend only on
                // action, data and the browsable category, so the page cannot name a specific app
                // class.
                component = null
                selector = null
            }
        } else {
            null
        }

        when {
            schemeIntent != null -> {
                try {
                    if (fragment.context?.packageManager?.resolveActivity(schemeIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        fragment.context?.startActivity(schemeIntent)
                    } else {
                        // When no app can handle the intent, the page may supply
                        // browser_fallback_url. Without it nothing loads, yet the navigation is
                        // still consumed.
                        val fallbackUrl = schemeIntent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {

                            FS.trackWebView(view)
                            view.loadUrl(fallbackUrl)
                        }
                    }
                    return true

                } catch (e: URISyntaxException) {
                }
            }
            newUrl.startsWith("mailto:") -> {
                try {
                    fragment.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(newUrl)))
                } catch (e: ActivityNotFoundException) {
                }
                // The current page reloads whether or not a mail app was found.
                view.reload()
                return true
            }
            newUrl == "close:" -> {
                // The current destination's id, or -1 when the back stack has no entry, is the
                // target passed to popBackTo.
                val minusOne = NavHostFragment.findNavController(fragment).currentBackStackEntry?.destination?.id ?: -1
                fragment.navigationHelper.popBackTo(fragment, minusOne)
                return true
            }
            else -> {
                FS.trackWebView(view)
                view.loadUrl(newUrl)
                return true
            }
        }

        // Reached only when the intent branch's catch runs; every other branch returns true first.
        return super.shouldOverrideUrlLoading(view, request)
    }

    private fun setLoadingState(isLoading: Boolean) {
        val uiState = fragment.viewModel.state
        // A null state yields a null copy, which equals the current value, so nothing is
        // published.
        val newState = uiState.value?.copy(isLoading = isLoading)
        // Only publish when the state actually changes
        if (uiState.value != newState) {
            uiState.value = newState
        }
    }
}
