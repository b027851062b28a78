/*
 * Hilt-injected fragment whose view is a ComposeView rendering the wallet screen inside a themed
 * surface. The injected navigation helper and event tracker are read by the WalletScreenContent
 * extension when it composes.
 */
package io.bratavo.voi.wallet

import analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation2.NavigationHelper
import app.ui.theme3.ThemedSurface

@AndroidEntryPoint
class WalletFragment : Hilt_WalletFragment() {

    /**
     * Set by Hilt injection; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var eventTracker: EventTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedSurface(false) {
                    WalletScreenContent()
                }
            }
        }
    }

    companion object
}
