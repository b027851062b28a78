/*
 * Shows the social links screen as a Compose view and sends both the Facebook and Instagram clicks
 * to openUrl. It also watches the view model's state, opens any linkToOpen found there, and then
 * reports it back through onLinkOpened.
 */
package io.bratavo.voi.profile

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.dispatch4.AppHelpers.openUriOrFallback
import app.navigation2.NavigationHelper
import theme.ThemedContent

@AndroidEntryPoint
class SocialLinksFragment : Hilt_SocialLinksFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    private val viewModel: SocialLinksViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedContent {
                    SocialLinksScreen(
                        onClickFacebook = this@SocialLinksFragment::openUrl,
                        onClickInstagram = this@SocialLinksFragment::openUrl
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModel
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and stops receiving updates.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            state.linkToOpen?.let { url ->
                openUrl(url)
                // LiveData hands its latest value to every new observer, so a link left in state
                // would be opened again when the view is recreated.
                viewModel.onLinkOpened()
            }
        }
    }

    /**
     * Uri.parse does not check the string, so a malformed URL reaches openUriOrFallback as it is.
     */
    fun openUrl(url: String) {
        openUriOrFallback(
            Uri.parse(url),
            requireContext(),
            null
        )
    }
}
