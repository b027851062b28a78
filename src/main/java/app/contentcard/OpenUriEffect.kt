/*
 * Listens to the view model's navigation events and opens each deep-link effect as a URI, with no
 * fallback action.
 */
package app.contentcard

import android.content.Context
import android.net.Uri
import androidx.lifecycle.asFlow
import app.contentcard.ContentCardViewModel.ContentCardEffect
import app.dispatch4.AppHelpers
import kotlinx.coroutines.flow.FlowCollector

class OpenUriEffect(private val viewModel: ContentCardViewModel,
                    private val context: Context) {

    suspend fun openNavigationEvents(){
        // The LiveData-backed flow never completes on its own, so this suspends until the caller's
        // coroutine is cancelled.
        viewModel.navigationEvents.asFlow().collect(UriCollector(context))
    }

    class UriCollector(private val context: Context): FlowCollector<ContentCardEffect> {

        override suspend fun emit(value: ContentCardEffect) {
            // Only OpenDeeplink effects are acted on here.
            when (value) {
                is ContentCardEffect.OpenDeeplink -> AppHelpers.openUriOrFallback(
                    Uri.parse(value.uri),
                    context,
                    fallbackAction = null)
            }
        }
    }
}
