/*
 * Hosts a WebView that loads the page chosen by WebViewModel, which is bound as the layout's state
 * and whose command stream the fragment observes. A command either loads a URL, with a bearer
 * token header when a token is given, or hides the WebView on error. The fragment's pause, resume
 * and view destruction callbacks drive the WebView's own lifecycle. File picks go through an
 * activity-result launcher that answers whatever callback is stored in filePathCallback.
 */
package io.bratavo.voi.web

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import containers.ContainerHelper
import app.navigation2.NavigationHelper
import dagger.hilt.android.AndroidEntryPoint
import bindings.dataBinding
import errors.ErrorsDispatcher
import app.databinding.WebViewBindingBase as FragmentWebViewBinding
import javax.inject.Inject
import app.webview3.FileChooserChromeClient as FragmentWebChromeClient
import app.webview3.FragmentWebViewClient
import app.webview3.WebDestination

@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment() {
    private val binding: FragmentWebViewBinding by dataBinding()

    val viewModel: WebViewModel by viewModels()
    private lateinit var containerHelper: ContainerHelper

    @Inject
    lateinit var errorsDispatcher: ErrorsDispatcher

    @Inject
    lateinit var navigationHelper: NavigationHelper
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment starts. The stored callback gets the parsed URIs, or null when the pick is
     * cancelled, and is then cleared so it is answered only once.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        filePathCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        filePathCallback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentWebViewBinding.inflate(inflater, container, false).apply {
            setState(this@WebViewFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onDestroyView() {
        // Releases the WebView while the binding still points at the current view, before super
        // tears the view down.
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            /* Set up Window insets */
            ViewCompat.setOnApplyWindowInsetsListener(root) { rootView, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Pads the root by the system bar insets so the page is not drawn under the status
                // or navigation bars. The insets are returned unconsumed so child views still
                // receive them.
                rootView.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                windowInsets
            }

            /* Set up container helper */
            containerHelper = ContainerHelper(this.container)

            /* Set up webView */
            webView.webViewClient = FragmentWebViewClient(this@WebViewFragment)
            webView.settings.javaScriptEnabled = true
            webView.settings.defaultTextEncodingName = "utf-8"
            webView.settings.domStorageEnabled = true
            webView.webChromeClient = FragmentWebChromeClient(this@WebViewFragment)
        }

        /* Observe commands */
        viewModel.viewStates.observe(viewLifecycleOwner) { command ->
            when (command) {
                is WebViewModel.Command.StartLoading -> {
                    // Visibility is restored here because ShowErrorView hides the WebView. Idle
                    // and any other value fall through and are ignored.
                    binding.webView.visibility = View.VISIBLE
                    // With no token the map is empty, so loadUrl sends no extra header. A token
                    // abc becomes the header Authorization: Bearer abc.
                    val headers = command.accessToken?.let { mapOf("Authorization" to "Bearer $it") }.orEmpty()
                    binding.webView.loadUrl(command.url, headers)
                }
                is WebViewModel.Command.ShowErrorView -> binding.webView.visibility = View.GONE
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Must match the saved-state key that WebViewModel reads its destination from.
         */
        private const val ARG_DESTINATION = "web_destination"

        fun createArguments(destination: WebDestination) = bundleOf(
            ARG_DESTINATION to destination
        )
    }
}
