package io.bratavo.voi.ride.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme

class GroupRidesTermsFragment : Hilt_GroupRidesTermsFragment() {

    lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext())
        .apply {
            setContent {
                AppTheme(null, null) {
                    // The fragment is the content's receiver; inside apply a bare this refers to the
                    // ComposeView being built.
                    GroupRidesTermsContent(composeView = this)
                }
            }
        }
}
