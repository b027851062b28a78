/*
 * Hosts a Compose screen in a Hilt-injected fragment: onCreateView builds a ComposeView showing
 * SolvaRenDetailsScreen inside RideScoreScreen and passes this fragment along, so the screen can
 * call navigateTo, which forwards to the injected navigationHelper.
 */
package io.bratavo.voi.subscription.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import mz.CancelPassScreenModel

import qv.RideScoreScreen

import r2.a3_2

import gz.BaseFragment

@AndroidEntryPoint
internal class SolvaRenDetailsFragment : BaseFragment() {

    @Inject
    internal lateinit var navigationHelper: CancelPassScreenModel

    /**
     * Returns whatever navigationHelper.navigate returns; only valid after injection, since
     * reading the unset lateinit field throws.
     */
    internal fun navigateTo(
        fragment: Fragment,
        requestOpenBottomSheetForDownloadPdf: Int = NONE,
        arguments: Bundle? = null,
    ): Boolean {
        return navigationHelper.navigate(fragment, requestOpenBottomSheetForDownloadPdf, arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(a3_2.a_2.a)

        setContent {
            RideScoreScreen {
                SolvaRenDetailsScreen(fragment = this@SolvaRenDetailsFragment)
            }
        }
    }

    companion object {
        /**
         * Default request code for navigateTo when the caller passes none.
         */
        internal const val NONE = 0
    }
}
