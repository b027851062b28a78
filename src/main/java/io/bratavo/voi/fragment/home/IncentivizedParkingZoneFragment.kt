/*
 * Inflates the incentivized parking zone layout through data binding and passes it the
 * activity-scoped HomeViewModel and the fragment itself as binding variables, so what the screen
 * shows is driven from the layout's binding expressions.
 */
package io.bratavo.voi.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.core.base.area.AssociatedArea
import app.core.base.databinding.FragmentIncentivizedParkingZoneBinding
import app.core.base.viewmodel.HomeViewModel
import dagger.android.support.AndroidSupportInjection
import q.r.p_2

class IncentivizedParkingZoneFragment : Fragment() {

    private val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    private var associatedAreas: p_2<AssociatedArea>? = null

    override fun onAttach(context: Context) {
        // Dependency injection runs before super.onAttach, as in the other fragments here.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentIncentivizedParkingZoneBinding.inflate(inflater, container, false).apply {
            vm = viewModel
            fragment = this@IncentivizedParkingZoneFragment
            // Binding to viewLifecycleOwner ties LiveData-driven updates in the layout to the
            // view's lifetime rather than the fragment's, which can outlive its view.
            lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
