package io.bratavo.voi.receipts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.navigation2.NavigationHelper
import app.ui.theme3.ThemedSurface
import theme.ThemedContent
import injection.Injector
import javax.inject.Inject

@AndroidEntryPoint
class PaymentReceiptDetailFragment : Fragment() {
    @Inject
    lateinit var receiptRepository: NavigationHelper

    /** The activity's factory (the app's view models), with this screen's arguments as saved state. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        // Its Hilt base is missing from the tree: the activity's fragment component injects it (injection.Injector).
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both arguments are required. Either one missing throws IllegalArgumentException when the
        // view is created, before any content is composed.
        val receiptId =
            requireNotNull(arguments?.getString("receipt_id")) { "No receipt ID found in arguments" }
        val receiptSource =
            requireNotNull(arguments?.getString("receipt_source")) { "No receipt source found in arguments" }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ThemedContent {
                    // The fragment is passed so the screen can reach receiptRepository and the
                    // activity's back dispatcher. Its action list reads the tokens ThemedSurface provides.
                    ThemedSurface { PaymentReceiptScreenContent(receiptId, receiptSource, this@PaymentReceiptDetailFragment) }
                }
            }
        }
    }
}
