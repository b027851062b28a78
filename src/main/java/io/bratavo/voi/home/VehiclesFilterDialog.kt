/*
 * Presents a Compose bottom-sheet dialog that forwards filter choices to a view model owned by the
 * dialog itself; the sheet closes when the model reports the filter applied.
 */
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
import app.ui.theme3.ThemedSurface
import vehicles.VehiclesKeeper

@AndroidEntryPoint
class VehiclesFilterDialog() : Hilt_VehiclesFilterDialog() {

    @Inject
    lateinit var injectedDependency: EventTracker

    /**
     * Scoped to this dialog, not its parent, so the selection state lives and clears with the
     * dialog.
     */
    internal val viewModel by viewModels<HomeFilterViewModel>()

    override fun getTheme() = R.style.AppThemeBottomSheet

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // The content is built once with this dialog and the view, then invoked inside the themed
        // surface on each composition.
        val content = FilterDialogContent(this, view)
        view.setContent {
            ThemedSurface {
                content()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet closes once the chosen filter reached the vehicles keeper.
        viewModel.filterApplied.observe(viewLifecycleOwner) { dismiss() }
    }

    /** Every supported vehicle type is shown. */
    fun allFilterSelected() = viewModel.selectAll()

    fun filterSelected(filter: VehiclesKeeper.Filter) = viewModel.select(filter)

    /**
     * Completion is signalled through filterApplied, observed in onViewCreated.
     */
    fun applyFilter() = viewModel.apply()
}
