/*
 * Shows one ride onboarding page. onCreate reads the page and the vehicle type from the arguments
 * and passes both to the view model, and onCreateView binds that view model into a data-bound
 * layout.
 */
package io.bratavo.voi.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.databinding.RideOnboardingBinding
import vehicle.VehicleType

@AndroidEntryPoint
class RideOnboardingFragment : Hilt_RideOnboardingFragment() {

    private val viewModel: RideOnboardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument, or a vehicle type entry that is not a VehicleType, reaches
        // initialize as null because of the safe calls and the as? cast.
        viewModel.initialize(
            arguments?.getParcelable<OnboardingContent.Page>("voi_onboarding_page"),
            arguments?.getSerializable("onboarding_vehicle_type") as? VehicleType,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = RideOnboardingBinding.inflate(inflater, container, false)
        // Set before returning the view, so LiveData in the layout follows the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }
}
