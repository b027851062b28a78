/*
 * Hosts the fast-track dialog as a Compose view. onCreate reads the ride id from the fragment
 * arguments. onCreateView then renders FastTrackDialogContent inside AppTheme and passes it the
 * fragment itself.
 */
package io.bratavo.voi.ridescore.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.navigation2.NavigationHelper

import dialog.BaseDialogFragment

import theme.AppTheme

internal class GoToFastTrackDialogFragment : BaseDialogFragment() {

    lateinit var viewModel: NavigationHelper
    var rideId: String? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when there are no arguments or the key is absent; onCreate runs before
        // onCreateView, so the value is set before the content is composed.
        rideId = arguments?.getString("goToFastTrackDialogInitiatedWithRideId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    FastTrackDialogContent(this@GoToFastTrackDialogFragment)
                }
            }
        }
    }
}
