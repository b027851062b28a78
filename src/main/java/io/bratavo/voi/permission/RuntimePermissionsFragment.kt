/*
 * Hosts a Compose ScreenContent inside a fragment, wrapped in AppTheme. When the screen calls
 * onCloseScreen, the fragment pops back through NavigationHelper, passing itself and a fixed
 * integer as the result.
 */
package io.bratavo.voi.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.permission.compose.ScreenContent
import app.ui.tooltip.AppTheme

@AndroidEntryPoint
class RuntimePermissionsFragment : Hilt_RuntimePermissionsFragment() {

    @Inject lateinit var navigationHelper: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                // Inside apply, `this` is the ComposeView, so the lambda uses
                // this@RuntimePermissionsFragment to hand the fragment to popBackWithResult.
                ScreenContent(onCloseScreen = {
                    navigationHelper.popBackWithResult(this@RuntimePermissionsFragment, 2131363907)
                })
            }
        }
    }
}
