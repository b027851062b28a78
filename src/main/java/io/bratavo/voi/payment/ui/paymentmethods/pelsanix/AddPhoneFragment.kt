/*
 * Shows the add-phone screen in Compose. The fragment gets AddPhoneViewModel through viewModels()
 * and passes it to AddPhoneContent inside a ScreenScaffold called with null for its first two
 * arguments.
 */
package io.bratavo.voi.payment.ui.paymentmethods.pelsanix

import designsystem.ScreenScaffold
import app.feature.config.FeaturesRegistry
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class AddPhoneFragment : Hilt_AddPhoneFragment() {
    @Inject
    lateinit var navigator: NavigationHelper

    @Inject
    lateinit var eventTracker: FeaturesRegistry

    private val viewModel: AddPhoneViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No XML layout is inflated. A new ComposeView is built on each onCreateView and serves as
        // the whole fragment view.
        return ComposeView(requireContext()).apply {
            setContent {
                ScreenScaffold(null, null) { AddPhoneContent(viewModel) }
            }
        }
    }
}
