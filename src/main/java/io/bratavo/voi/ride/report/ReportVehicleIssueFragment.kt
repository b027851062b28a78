package io.bratavo.voi.ride.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import kotlinx.coroutines.launch
import app.snackbar.SnackbarDuration
import app.snackbar.SnackbarHelper
import app.snackbar.SnackbarPosition
import app.ui.theme3.ThemedSurface
import app.ui.tooltip.AppTheme
import ride.report.ReportVehicleViewModel
import ride.report.SuccessScreen
import androidx.lifecycle.viewModelScope

@AndroidEntryPoint
class ReportVehicleIssueFragment : Hilt_ReportVehicleIssueFragment() {

    override fun getTheme() = R.style.DrawerNoPadding

    val viewModel by viewModels<ReportVehicleViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the fragment's view lifecycle is destroyed, so each new
        // view builds a fresh Compose tree.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme(null, null) {
                ThemedSurface {
                    // Navigation and closing go through this fragment's NavController, so the
                    // composable holds no navigation state itself.
                    SuccessScreen(
                        onClose = { findNavController().popBackStack() },
                        // Done sends the typed comment (app.ui.fragments.FragmentResultHandler's report branch does the same);
                        // a report the backend took closes the sheet, as a refused one does after its snackbar.
                        onDone = { comment -> viewModel.viewModelScope.launch { if (viewModel.submitReport(comment) && isAdded) findNavController().popBackStack() } },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Every emitted event (a report the backend refused) is treated as an unknown error: the
            // generic snackbar is shown at the top and the screen is closed.
            viewModel.eventFlow.collect {
                SnackbarHelper.showSnackbar(
                    fragment = this@ReportVehicleIssueFragment,
                    title = getString(R.string.shared_error_unknown_title),
                    subtitle = getString(R.string.shared_error_unknown_message),
                    duration = SnackbarDuration.SHORT,
                    position = SnackbarPosition.TOP,
                )
                findNavController().popBackStack()
            }
        }
    }
}
