/*
 * Shows the receipt list by placing PaymentReceiptsContent in a ComposeView wrapped in
 * ThemedContent. The fragment passes itself in, so the content's callbacks can reach the injected
 * receiptRepository and the activity's back dispatcher. Hilt injects the field before onCreateView
 * runs, which those callbacks depend on.
 */
package io.bratavo.voi.receipts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.d1_2
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import app.navigation2.NavigationHelper
import theme.ThemedContent
import javax.inject.Inject

@AndroidEntryPoint
class PaymentReceiptsFragment : Fragment() {
    @Inject
    lateinit var receiptRepository: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(d1_2.d_2.a)
            setContent {
                ThemedContent {
                    PaymentReceiptsContent(this@PaymentReceiptsFragment)
                }
            }
        }
    }
}
