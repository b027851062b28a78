/*
 * Hosts the current ride session screen and turns results returned from other screens into ride
 * actions on its view model. After injection, the layout is bound to the view model, and session
 * events are sent to a CardResultObserver. Each result key has its own action. "action_on_return"
 * and a completed parking flow both end the ride with openParking false and isEndRunning true.
 * "how_to_park_acknowledged" resumes the ride, and "key_helmet_result" shows a generic error
 * dialog.
 */
package io.bratavo.voi.ride

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import cards.CardResultObserver
import databinding.FragmentCurrentRideSessionV2Binding
import delegates.autoCleared
import dialogs.showAlertDialog
import app.navigation2.NavigationHelper
import app.callbacks.ParkingFlowListener
import app.parking.flow.ParkingNavigator
import injection.Injector
import io.bratavo.voi.BR
import io.bratavo.voi.R
import io.bratavo.voi.dorleNex.DorleNexBottomSheetFragment
import javax.inject.Inject

class CurrentRideSessionFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var parkingNavigator: ParkingNavigator

    var dialogFragment: DialogFragment? = null

    private val binding: FragmentCurrentRideSessionV2Binding by autoCleared()
    private val viewModel: CurrentRideSessionViewModel by viewModels { viewModelFactory }

    private fun findDorleNexBottomSheet(): DorleNexBottomSheetFragment? {
        return childFragmentManager.findFragmentById(binding.dorleNexContainer.id)
            as? DorleNexBottomSheetFragment
    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach so the factory, helper and navigator exist before the
        // lazy viewModel or the result listeners use them.
        Injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCurrentRideSessionV2Binding.inflate(inflater, container, false)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            // The view model is set through the generated BR id rather than a typed setter.
            setVariable(BR.vm, viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Session events are observed against the view lifecycle, so the CardResultObserver stops
        // receiving them once the view is destroyed.
        viewModel.sessionEvents.observe(viewLifecycleOwner, CardResultObserver(this))
        setupNavigationResultListener()
    }

    private fun showErrorDialog(messageRes: Int) {
        showAlertDialog(
            getString(R.string.general_error),
            getString(messageRes)
        )
    }

    private fun setupNavigationResultListener() {
        // The result payload is ignored; any value posted under this key ends the ride the same
        // way as a completed parking flow.
        navigationHelper.observeResult<Any?>(
            fragment = this,
            key = "action_on_return",
            callback = { viewModel.endRide(openParking = false, isEndRunning = true) }
        )

        // The parking screens (photo, VPS, fast track) end the ride on their return.
        parkingNavigator.listenForResults(this, object : ParkingFlowListener {
            override fun onActionCompleted() = viewModel.endRide(openParking = false, isEndRunning = true)
        })

        navigationHelper.observeResult<Any?>(
            fragment = this,
            key = "how_to_park_acknowledged",
            callback = { viewModel.onResumeRide() }
        )

        // Any helmet result, whatever its payload, is shown as the generic error message under the
        // general error title.
        navigationHelper.observeResult<Any?>(
            fragment = this,
            key = "key_helmet_result",
            callback = {
                showErrorDialog(R.string.generic_error_message)
            }
        )
    }
}
