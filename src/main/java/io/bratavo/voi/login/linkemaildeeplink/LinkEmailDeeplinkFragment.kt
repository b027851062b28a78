/*
 * Renders the email-deeplink screen in a Compose view and gives it a Hilt-provided view model and
 * two exit actions. Unlike the other two fragments, it injects no linking manager, and its view
 * model is resolved inside composition. One exit pops back to a fixed destination through the
 * navigation helper. The other clears the back stack down to the home destination.
 */
package io.bratavo.voi.login.linkemaildeeplink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import cu.LinkEmailDeeplinkScreen
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class LinkEmailDeeplinkFragment : Hilt_LinkEmailDeeplinkFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(null, null) {
                    Surface {
                        LinkEmailDeeplinkScreen(
                            Modifier,
                            hiltViewModel(),
                            { navigationHelper.popBackTo(this@LinkEmailDeeplinkFragment, R.id.id_7f0a05d4) },
                            { findNavController().popBackStack(R.id.home_label, false) }
                        )
                    }
                }
            }
        }

    companion object
}
