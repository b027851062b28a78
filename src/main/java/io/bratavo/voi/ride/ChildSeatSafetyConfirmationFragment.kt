package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import di.ViewModelFactory
import javax.inject.Inject
import theme.ThemedContent

@AndroidEntryPoint
class ChildSeatSafetyConfirmationFragment : Hilt_ChildSeatSafetyConfirmationFragment() {
    @Inject lateinit var viewModelFactory: ViewModelFactory

    /**
     * The whole view is a ComposeView, so no layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                ThemedContent {
                    // The composable receives the fragment itself, not a view model, and renders
                    // inside ThemedContent.
                    ChildSeatSafetyConfirmationComposable(this@ChildSeatSafetyConfirmationFragment)
                }
            }
        }
}
