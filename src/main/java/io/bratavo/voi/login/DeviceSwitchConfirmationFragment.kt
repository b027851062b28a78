package io.bratavo.voi.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import io.bratavo.voi.R
import app.navigation2.NavigationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class DeviceSwitchConfirmationFragment : Hilt_DeviceSwitchConfirmationFragment() {

    companion object

    /**
     * Hilt injects this in onAttach, so it is set before onCreateView reads it.
     */
    @Inject lateinit var viewModelFactory: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(null, null) {
                DeviceSwitchConfirmationContent(this@DeviceSwitchConfirmationFragment)
            }
        }
    }

    /** The switch is confirmed and the rider signed in here: back to the map. */
    fun performLogin() {
        findNavController().popBackStack(R.id.home_label, false)
    }

    /** The backend refuses more device changes: back to where the sign-in came from. */
    fun handleBackPressing() {
        findNavController().popBackStack()
    }
}
