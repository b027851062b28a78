package io.bratavo.voi.obvador

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import androidx.navigation.fragment.findNavController
import theme.ThemeProvider
import javax.inject.Inject
import app.navigation2.NavigationHelper

@AndroidEntryPoint
class FreeRideFragment : Hilt_FreeRideFragment() {

    /**
     * Hilt injects this before onCreateView runs, so the composable below always receives an
     * initialized helper.
     */
    @Inject
    lateinit var viewModelFactory: NavigationHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ThemeProvider(null, null) {
                FreeRideScreenContent(this@FreeRideFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /** The screen's back arrow: back as the system back does. */
    fun onBackPressed() = requireActivity().onBackPressedDispatcher.onBackPressed()

    /** Shares the rider's referral [code] as text (the tree's obvador DispatchLambda case 0). */
    fun shareLink(code: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(2132018134) + " " + code)
        startActivity(Intent.createChooser(intent, getString(2132018123)))
    }

    /** Closes the screen (the view model's retry leaves it). */
    fun closeFragment() {
        findNavController().popBackStack()
    }
}
