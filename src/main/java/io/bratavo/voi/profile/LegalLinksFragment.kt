package io.bratavo.voi.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import app.navigation2.NavigationHelper

@AndroidEntryPoint
class LegalLinksFragment : Hilt_LegalLinksFragment() {

    @Inject lateinit var navigator: NavigationHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Clickable and focusable so touches and focus stay in this view rather than passing
            // beneath it.
            isClickable = true
            isFocusable = true
            setContent {
                LegalLinksScreen(navigateTo = ::navigateTo)
            }
        }

    /**
     * Each action opens its legal page through the shared navigator and this fragment's
     * controller.
     */
    private fun navigateTo(action: LegalLinksAction) {
        when (action) {
            LegalLinksAction.TERMS_CONDITIONS -> navigator.navigateTo(BaseNavDirections.Action.Terms, findNavController())
            LegalLinksAction.DATA_PRIVACY -> navigator.navigateTo(BaseNavDirections.Action.DataPrivacy, findNavController())
        }
    }
}
