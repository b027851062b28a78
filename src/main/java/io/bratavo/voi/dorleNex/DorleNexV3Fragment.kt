/*
 * Hosts the V3 DorleNex screen in a ComposeView inside ThemeProvider. It passes the fragment
 * itself to DorleNexV3ScreenContent and invokes the content that comes back. Unlike
 * DorleNexFragment, it seeds no state and adds no back handling.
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
import theme.ThemeProvider

@AndroidEntryPoint
class DorleNexV3Fragment : Hilt_DorleNexV3Fragment() {

    @Inject
    lateinit var factory: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemeProvider {
                    DorleNexV3ScreenContent(fragment = this@DorleNexV3Fragment)()
                }
            }
        }
    }
}
