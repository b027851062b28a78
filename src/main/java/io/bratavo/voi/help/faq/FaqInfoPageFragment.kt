package io.bratavo.voi.help.faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import app.compose.FaqInfoFeedback
import app.compose.RideScenario
import theme.ThemedContent

/**
 * An FAQ topic's page (FaqInfoPageContent), written from its callers: the FAQ menu opens it with the
 * topic under "topic".
 */
class FaqInfoPageFragment : Hilt_FaqInfoPageFragment() {

    val viewModel by viewModels<FaqInfoPageViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BundleCompat.getSerializable(requireArguments(), "topic", RideScenario::class.java)?.let(viewModel::showTopic)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { ThemedContent { FaqInfoPageContent(this@FaqInfoPageFragment) } } }

    /** The rider's "was this useful" answer: no event or call for it stands in the tree, so it stays on the page. */
    fun handleResult(feedback: FaqInfoFeedback) {}
}
