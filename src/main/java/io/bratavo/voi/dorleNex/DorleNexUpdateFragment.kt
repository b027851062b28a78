/*
 * Shows this destination as a ComposeView whose whole content is the shared
 * ComposeLambdas.previewContent, passed directly rather than built inline. There is no theme
 * wrapper, view model or argument handling here.
 */
package io.bratavo.voi.dorleNex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.navigation2.NavigationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.dorlenex.ComposeLambdas

@AndroidEntryPoint
class DorleNexUpdateFragment : Hilt_DorleNexUpdateFragment() {

    /**
     * Injected by Hilt before onCreateView runs.
     */
    @Inject
    lateinit var factory: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent(ComposeLambdas.previewContent)
        }
    }
}
