/*
 * Runs the fine-location permission flow: the view model reports the current location situation,
 * and the fragment turns each outcome into an event on the view model's messages stream. A
 * LocationPermissionObserver created in onViewCreated observes that stream.
 * requestLocationPermission records whether the permission already looked permanently denied.
 * onRequestPermissionsResult combines that with a fresh rationale check to choose one of four
 * events, and onStart re-checks the situation every time the fragment starts.
 */
package io.bratavo.voi.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.main.features.databinding.FragmentLocationPermissionBinding
import app.main.features.permission.LocationPermissionObserver
import app.main.features.permission.LocationPermissionViewModel
import app.main.features.permission.LocationSettingsSignal
import events.LocationMessages
import javax.inject.Inject
import p.a.b.b.a
import q.r.x_2
import shared.ext.inject
import shared.ext.sendEvent

class LocationPermissionFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: x_2.b_2
    private lateinit var dataBinding: FragmentLocationPermissionBinding

    /**
     * Set before each request and narrowed after the result; it is only read to choose between the
     * two denial events.
     */
    private var permanentlyDenied = false

    lateinit var viewModel: LocationPermissionViewModel

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is ready for every later
        // callback.
        inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding =
            FragmentLocationPermissionBinding.inflate(
                inflater,
                container,
                false
            )

        dataBinding.setLifecycleOwner(viewLifecycleOwner)

        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created here rather than in onCreate, so onStart and onRequestPermissionsResult rely on
        // onViewCreated having run first.
        viewModel = a.a(this, viewModelFactory).a(LocationPermissionViewModel::class.java)
        dataBinding.setViewModel(viewModel)
        viewModel.messages.observe(
            viewLifecycleOwner,
            LocationPermissionObserver(
                viewModel,
                this
            )
        )
    }

    fun openLocationSettings() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    fun openAppSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        // Only the situation at ordinal 2 triggers the location settings signal
        if (viewModel.getLocationSituation().ordinal == 2) {
            viewModel.messages.sendEvent(event = LocationSettingsSignal)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the code used by requestLocationPermission is handled; permissions and grantResults
        // are ignored and the outcome is re-read from the view model.
        if (requestCode == REQUEST_TEST_ID) {
            val locationSituation = viewModel.getLocationSituation()
            // shouldShowRequestPermissionRationale is false before the first request and after
            // don't ask again, and true after a plain denial. Example: a first request starts the
            // flag true, the user denies, the rationale turns true, the flag becomes false and
            // PERMISSION_DENIED is sent. With don't ask again already set, it is false both times,
            // so the flag stays true.
            permanentlyDenied = permanentlyDenied &&
                !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            // Granted situations are checked first, so the flag only matters when neither holds.
            when {
                locationSituation == LocationPermissionViewModel.LocationSituation.HAS_PERMISSION_AND_TURNED_ON ->
                    viewModel.messages.sendEvent(event = LocationMessages.LOCATION_READY)
                locationSituation == LocationPermissionViewModel.LocationSituation.HAS_PERMISSION_BUT_TURNED_OFF ->
                    viewModel.messages.sendEvent(event = LocationMessages.LOCATION_TURNED_OFF)
                permanentlyDenied ->
                    viewModel.messages.sendEvent(event = LocationMessages.PERMISSION_PERMANENTLY_DENIED)
                else ->
                    viewModel.messages.sendEvent(event = LocationMessages.PERMISSION_DENIED)
            }
        }
    }

    fun requestLocationPermission() {
        // Below API 23 there is no rationale check, so the flag is false.
        permanentlyDenied = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
        } else
            false

        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            REQUEST_TEST_ID
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_TEST_ID = 1001
    }
}
