package io.bratavo.voi.ride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.navigation2.NavigationHelper
import app.ui.theme3.ThemedContent
import dagger.hilt.android.AndroidEntryPoint
import io.bratavo.voi.R
import javax.inject.Inject

@AndroidEntryPoint
class ChildSeatSafetyConfirmationFragment : Hilt_ChildSeatSafetyConfirmationFragment() {
    // Typed as the sibling ride fragments type their injected viewModelFactory (CatchTheHelmetGameFragment): the
    // fragment injector hands it the navigation helper.
    @Inject lateinit var viewModelFactory: NavigationHelper
    val viewModel: ChildSeatSafetyConfirmationViewModel by viewModels()

    /**
     * The whole view is a ComposeView, so no layout is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                ThemedContent {
                    // The composable receives the fragment itself, not a view model, and renders
                    // inside ThemedContent: the kit's (app.ui.theme3), whose locals its button and
                    // colours read (theme.ThemedContent, imported before, provides none of them).
                    ChildSeatSafetyConfirmationComposable(this@ChildSeatSafetyConfirmationFragment)()
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Agreeing goes back to the opener as the result "isConfirmationChecked" (the start waits for it).
        viewModel.isConfirmationChecked.observe(viewLifecycleOwner) { checked ->
            if (checked) viewModelFactory.popBackWithValue(this, R.id.childSeatSafetyConfirmationFragment, "isConfirmationChecked", true)
        }
    }

    /** Closing answers "not confirmed": the waiting start stops. */
    fun onClosePressed() {
        viewModelFactory.popBackWithValue(this, R.id.childSeatSafetyConfirmationFragment, "isConfirmationChecked", false)
    }
}
