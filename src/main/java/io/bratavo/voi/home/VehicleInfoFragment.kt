/*
 * Shows the vehicle selection held by the parent's view model: the layout is inflated with that
 * model bound, onViewCreated attaches an adapter sending taps back to it, and its events go to the
 * navigation helper while the view lives.
 */
package io.bratavo.voi.home

import adapters.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import delegates.dataBinding
import app.ui.lambdas2.VehicleInfoInflater
import io.bratavo.voi.R
import io.bratavo.voi.databinding.FragmentVehicleInfoBinding
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.navigation2.SpacingItemDecoration

@AndroidEntryPoint
class VehicleInfoFragment : Hilt_VehicleInfoFragment() {

    @Inject
    lateinit var injectedDependency: NavigationHelper

    /**
     * Scoped to the parent fragment so this child and its parent share one instance;
     * requireParentFragment throws if the fragment is not nested.
     */
    private val vehicleSelectionViewModel by viewModels<VehicleSelectionViewModel>({ requireParentFragment() })

    private val binding: FragmentVehicleInfoBinding by dataBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentVehicleInfoBinding.inflate(inflater, container, false).apply {
            // Lets LiveData-backed expressions in the layout refresh for as long as the view
            // exists.
            lifecycleOwner = viewLifecycleOwner
            homeModel = vehicleSelectionViewModel
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listAdapter = VehicleInfoInflater.INFLATOR.let { inflater ->
            ItemAdapter(
                { item -> vehicleSelectionViewModel.onItemClicked(item) },
                { oldItem, newItem -> oldItem == newItem },
                inflater
            )
        }

        binding.pagerView.apply {
            adapter = listAdapter
            // Spacing is half the default margin in pixels, truncated: 33 px becomes 16.5, then
            // 16.
            val itemDecoration =
                SpacingItemDecoration(this@VehicleInfoFragment.resources.getDimension(R.dimen.margin_default).div(2).toInt())
            addItemDecoration(itemDecoration)
        }

        vehicleSelectionViewModel.events.observe(viewLifecycleOwner) { event ->
            injectedDependency.handle(event)
        }
    }
}
