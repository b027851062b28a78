/*
 * Shows the language screen from Compose inside a fragment, wrapped in the app theme and a white
 * surface. When the screen reports it is done, the fragment goes back through the activity.
 */
package io.bratavo.voi.profile.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import ui.language.LanguageScreen
import theme.ThemeProvider

/**
 * Displays [LanguageScreen]
 *
 * Contains a [ComposeView] so that a Jetpack Compose can be displayed
 * */
class AppLanguageFragment : Hilt_AppLanguageFragment() {

    /**
     * Returns a new ComposeView each time, so the content is rebuilt whenever the fragment's view
     * is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ThemeProvider(null, null) {
                Surface(color = Color.White) {
                    LanguageScreen {
                        // Going through the activity's back dispatcher, rather than popping
                        // directly, lets any registered back callbacks handle the press first.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }
}
