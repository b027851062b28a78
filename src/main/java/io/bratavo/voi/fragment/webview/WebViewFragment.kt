/*
 * Shows the page named by the "webviewUrl" argument in a WebView. A missing or empty URL makes it
 * navigate up at once. Otherwise the connection is checked asynchronously: when connected, the
 * error helper is told SUCCESS and the page loads. When not connected, NETWORK_ERROR is shown with
 * a retry that repeats the same check. Each callback runs only while the fragment is still added.
 */
package io.bratavo.voi.fragment.webview

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import b.a.a.b.NetworkAndServerErrorHelper
import b.a.a.j0.f.HelpWebViewClient
import b.a.a.q0.ResultState
import io.bratavo.voi.R
import nl.komponents.kovenant.ui.successUi
import r.l.checkInternetConnection

class WebViewFragment : Fragment() {
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressDialog
    /**
     * Read once in onCreate, then used in onViewCreated and on each page load.
     */
    private var url: String? = null
    private lateinit var networkAndServerErrorHelper: NetworkAndServerErrorHelper

    private var firstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("webviewUrl")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        webView = view.findViewById(R.id.helpWebview)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mainContainer = view.findViewById<FrameLayout>(R.id.mainContainer)
        // Built before the connection check starts, because both callbacks depend on it.
        networkAndServerErrorHelper = NetworkAndServerErrorHelper(mainContainer)
        if (url.isNullOrEmpty())
            findNavController().navigateUp()
        else {
            checkInternetConnection().successUi { connected ->
                if (isAdded) {
                    if (connected) {
                        networkAndServerErrorHelper.show(ResultState.SUCCESS) { }
                        loadWebPage()
                    } else {
                        networkAndServerErrorHelper.show(ResultState.NETWORK_ERROR) { checkNetworkAndLoad() }
                    }
                }
            }
        }
    }

    private fun loadWebPage() {
        // A new dialog is created on each load and only given its message here; it is not shown by
        // this method.
        progressBar = ProgressDialog(requireContext())
        progressBar.setMessage(getString(R.string.loading))
        webView.loadUrl(url)
        val webViewClient = HelpWebViewClient(this)
        webView.webViewClient = webViewClient
        webView.settings.javaScriptEnabled = true
        webView.settings.defaultTextEncodingName = "utf-8"
    }

    /**
     * Each failed check passes this method again as the retry action, so the user can retry any
     * number of times until a check succeeds.
     */
    private fun checkNetworkAndLoad() {
        checkInternetConnection().successUi { connected ->
            if (isAdded) {
                if (connected) {
                    networkAndServerErrorHelper.show(ResultState.SUCCESS) { }
                    loadWebPage()
                } else {
                    networkAndServerErrorHelper.show(ResultState.NETWORK_ERROR) { checkNetworkAndLoad() }
                }
            }
        }
    }

    private fun dismissProgressBar() {
        if (progressBar.isShowing) progressBar.dismiss()
    }
}
