package io.bratavo.voi.home

import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class VehiclesFilterDialog() : Hilt_VehiclesFilterDialog() {

    @Inject
    lateinit var injectedDependency: EventTracker

    /**
     * Scoped to this dialog itself, so filter state lives only as long as the dialog.
     */
    private val viewModel by viewModels<HomeFilterViewModel>()

    /**
     * Gives the dialog's window the bottom-sheet style.
     */
    override fun getTheme() = R.style.AppThemeBottomSheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new Compose host is built on every onCreateView and is also passed into the content.
        val view = ComposeView(requireContext())
        view.setContent {
            AppTheme(null, null) {
                FilterDialogContent(viewModel, view)
            }
        }
        return view
    }
}
