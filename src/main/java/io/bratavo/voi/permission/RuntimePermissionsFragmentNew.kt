/*
 * Hosts the runtime permissions Compose screen in a fragment, wrapping it in the shared scaffold
 * and handing the fragment to the content. Hilt sets the navigation helper when the fragment is
 * attached, so it must not be read before then.
 */
package io.bratavo.voi.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import composeui.ScreenScaffold
import javax.inject.Inject
import app.navigation2.NavigationHelper
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class RuntimePermissionsFragmentNew : Hilt_RuntimePermissionsFragmentNew() {
    @Inject lateinit var navigator: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { ScreenScaffold { RuntimePermissionsContent(this@RuntimePermissionsFragmentNew) } }
        }
}
