/*
 * Hosts the bound-vehicle step of the ride and connects it to VehicleBoundViewModel. View effects
 * go to ViewEffectHandler, state changes go to StateHandler, and results from other screens (game
 * completed, photo taken, returned from, voucher changed) go to matching listeners. The view model
 * is scoped to the home fragment when one is found, so both screens share one instance. A
 * back-press callback cancels a ride that has not yet started.
 */
package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import delegates.viewBinding
import io.bratavo.voi.databinding.FragmentBoundVehicleBinding
import io.bratavo.voi.home.findHomeFragment
import app.navigation2.NavigationHelper
import ui.BaseFragment
import ui.GameIsCompletedListener
import ui.PhotoTakenListener
import ui.ReturnedFromListener
import ui.VoucherChangedListener

class VehicleBoundFragment : BaseFragment() {
    // Shares the view model with the enclosing home screen when there is one.
    private val viewModel: VehicleBoundViewModel by viewModels(ownerProducer = { findHomeFragment() ?: this })
    private val binding: FragmentBoundVehicleBinding by viewBinding()
    /**
     * Reading this before it is assigned, as navigate and onViewCreated do, throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var navigationHelper: NavigationHelper
    var boundState: ReservationControlState? = null

    /**
     * Created disabled, so back presses pass through to the default handling until something
     * enables this callback.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() { viewModel.cancelRideIfNotStarted() }
    }

    fun navigate(fragment: Fragment, actionId: Int, args: Bundle?): Boolean =
        navigationHelper.navigate(fragment, actionId, args)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBoundVehicleBinding.inflate(inflater, container, false)
        // Gives the layout's data binding expressions the shared view model to read.
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack duplicate callbacks.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)

        viewModel.viewEffects.observe(viewLifecycleOwner, Observer(ViewEffectHandler(this)))
        viewModel.state.observe(viewLifecycleOwner, Observer(StateHandler(this, viewModel)))

        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        binding.lifecycleOwner = viewLifecycleOwner
        // Each string key must match the key the sending screen uses to post its result.
        navigationHelper.registerResultListener(this, "game_is_completed", GameIsCompletedListener(this))
        navigationHelper.registerResultListener(this, "photo_taken", PhotoTakenListener(this))
        navigationHelper.registerResultListener(this, "returned_from", ReturnedFromListener(this))
        navigationHelper.registerResultListener(this, "voucher_changed", VoucherChangedListener(this))
    }
}
