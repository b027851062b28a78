/*
 * Runs the location-permission step. Each callback re-reads viewModel.locationSituation() and
 * posts a matching update into viewModel.events, which the view observes through h_2. There are
 * three entry points: permission results, the return from the location settings screen and every
 * onStart. Each posts only for the situations it checks. Back presses are swallowed while the view
 * exists.
 */
package io.bratavo.voi.permission

import databinding.FragmentLocationPermissionsBinding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.stripe.android.paymentsheet.h_2

import injection.FragmentInjector

import permissions.PermissionRequester

import javax.inject.Inject

import location.PermissionGrantedUpdate
import location.LocationDisabledUpdate
import location.PermissionDeniedAfterRationaleUpdate
import location.PermissionDeniedUpdate
import location.PermissionAlreadyGrantedUpdate
import location.LocationEnabledUpdate

import livedata.update

class LocationPermissionsFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var permissionRequester: PermissionRequester

    private val viewModel: LocationPermissionsViewModel by viewModels { viewModelFactory }

    /**
     * Decides which denial update a failed permission request posts. Nothing in this class sets
     * it, so it stays false unless it is assigned from outside.
     */
    var rationaleShown: Boolean = false

    override fun onAttach(context: Context) {
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentLocationPermissionsBinding.inflate(
            inflater, container, false
        )
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.events.observe(viewLifecycleOwner, h_2(viewModel, this))

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // An enabled callback with an empty body consumes back presses, so back does
                // nothing on this screen.
                override fun handleOnBackPressed() {}
            }
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Location permission request
            1001 -> {
                // grantResults are not read. The outcome comes from the current situation, so a
                // grant while location services are off posts LocationDisabledUpdate instead of a
                // grant.
                when (viewModel.locationSituation()) {
                    LocationPermissionsViewModel.LocationSituation.HAS_PERMISSION_AND_TURNED_ON -> {
                        viewModel.events.update(PermissionGrantedUpdate(viewModel))
                    }
                    LocationPermissionsViewModel.LocationSituation.HAS_PERMISSION_BUT_TURNED_OFF -> {
                        viewModel.events.update(LocationDisabledUpdate)
                    }
                    else -> {
                        // Every other situation counts as a denial, and rationaleShown chooses
                        // between the after-rationale update and the plain denial.
                        if (rationaleShown) {
                            viewModel.events.update(PermissionDeniedAfterRationaleUpdate)
                        } else {
                            viewModel.events.update(PermissionDeniedUpdate)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            LOCATION_SETTINGS_REQUEST_CODE -> {
                // resultCode is ignored. Returning from settings posts LocationEnabledUpdate only
                // if the permission is held and location is on; otherwise it posts nothing.
                if (viewModel.locationSituation() ==
                    LocationPermissionsViewModel.LocationSituation.HAS_PERMISSION_AND_TURNED_ON) {
                    viewModel.events.update(LocationEnabledUpdate)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, including a return from the background. A user who granted the
        // permission and turned location on elsewhere therefore gets
        // PermissionAlreadyGrantedUpdate without a new request; other situations post nothing
        // here.
        when (viewModel.locationSituation()) {
            LocationPermissionsViewModel.LocationSituation.HAS_PERMISSION_AND_TURNED_ON -> {
                viewModel.events.update(PermissionAlreadyGrantedUpdate)
            }
            else -> {}
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        private const val LOCATION_SETTINGS_REQUEST_CODE = 1002
    }
}
