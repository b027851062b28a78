/*
 * Hosts a Compose VpsScreen whose callbacks drive an injected VpsController: they open links,
 * start the session with a false or true flag, attach a surface, and finish. The controller
 * receives the ride id in onCreate. It is registered as a lifecycle observer once the view is
 * created and restarted in onResume while it awaits an install. Finishing, whether through the
 * screen or the back button, runs navigateOnCompletion.
 */
package io.bratavo.voi.vps.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.jalnetec.VpsScreen
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.tooltip.AppTheme
import app.ar.vps.VpsController
import vps.VpsViewModel

@AndroidEntryPoint
class VpsFragment : Hilt_VpsFragment() {

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var arCoreSessionHelper: VpsController

    private val viewModel: VpsViewModel by viewModels()

    companion object {}

    /**
     * Passes scooterIdFragment, the key vpsCompleted, and whether the controller has a location to
     * popBackWithValue.
     */
    private fun navigateOnCompletion() {
        with(navigationHelper) {
            popBackWithValue(
                this@VpsFragment,
                R.id.scooterIdFragment,
                "vpsCompleted",
                arCoreSessionHelper.location != null,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before onCreateView registers the controller as an observer; it is null
        // without arguments or without this entry.
        arCoreSessionHelper.sessionId = arguments?.getString("vpsInitiatedRideId")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Callbacks in order: open a URI string with ACTION_VIEW, start with false,
                    // start with true, attach a surface, finish.
                    VpsScreen(
                        viewModel,
                        { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) },
                        { arCoreSessionHelper.start(requireActivity(), false) },
                        { arCoreSessionHelper.start(requireActivity(), true) },
                        { arCoreSessionHelper.attachSurface(requireActivity(), it) },
                        { navigateOnCompletion() },
                    )
                }
            }
        }.also {
            // Observes the fragment's lifecycle, not the view's. LifecycleRegistry ignores an
            // observer that is already registered, so recreating the view does not add it again.
            lifecycle.addObserver(arCoreSessionHelper)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the session on resume only when coming back from the ARCore install flow.
        if (arCoreSessionHelper.isAwaitingInstall)
            arCoreSessionHelper.start(requireActivity(), false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so it is dropped with the view. While it is active, back
        // presses run navigateOnCompletion instead of the default behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateOnCompletion()
                }
            },
        )
    }
}
