/*
 * Shows parking rules from the activity-scoped HomeViewModel. The layout is inflated by resource
 * id. Once the view exists, two observers tied to the view lifecycle are registered:
 * ParkingRulesObserver on parkingRules, and ParkingRulesErrorObserver on the QR error stream of
 * parkingRulesViewModel.
 */
package io.bratavo.voi.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.scooter.client.fragment.home.ParkingRulesErrorObserver
import app.scooter.client.fragment.home.ParkingRulesObserver
import app.scooter.client.parking.ParkingRulesViewModel
import app.scooter.client.viewmodel.HomeViewModel

class ParkingRulesFragment : Fragment() {
    private val viewModel by lazy { ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(2131558545, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because viewLifecycleOwner is the owner, both observers are removed when the view is
        // destroyed, and recreating the view does not stack duplicates. The cast below throws
        // ClassCastException if parkingRulesViewModel holds another type.
        viewModel.parkingRules.observe(viewLifecycleOwner, ParkingRulesObserver(this))
        (viewModel.parkingRulesViewModel as ParkingRulesViewModel).rxQrErrorObservable.observe(
            viewLifecycleOwner,
            ParkingRulesErrorObserver(this)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
