/*
 * Shows the loyalty upgrade screen: it inflates a data-bound layout, gives it the view model, and
 * closes itself once that view model's exposedLevels stream emits a non-null value.
 */
package io.bratavo.voi.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import base.BaseFragment
import databinding.FragmentLoyaltyUpgradeBinding
import javax.inject.Inject
import screens.CancelPassScreenModel

class LoyaltyUpgradeFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: CancelPassScreenModel

    private val viewModel: LoyaltyUpgradeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentLoyaltyUpgradeBinding.inflate(
        inflater,
        container,
        false,
    ).apply {
        viewModel = this@LoyaltyUpgradeFragment.viewModel
        // Ties binding updates to the view's lifecycle, so LiveData bound in the layout stops
        // being observed once the view is destroyed.
        lifecycleOwner = viewLifecycleOwner
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.exposedLevels.observe(viewLifecycleOwner) { level ->
            if (level != null) {
                parentFragmentManager.popBackStack()
            }
        }
    }
}
