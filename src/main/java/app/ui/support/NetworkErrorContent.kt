/*
 * Hosts an Android view inside Compose. remember, keyed on the view, keeps the same factory across
 * recompositions until a different view is passed in.
 */
package app.ui.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.actions.DispatchingLambda
import app.viewinterop.AndroidViewHost
import io.bratavo.voi.view.NetworkAndServerErrorView

@Composable
fun NetworkErrorContent(
    view: NetworkAndServerErrorView
) {
    AndroidViewHost(
        viewFactory = remember(view) {
            DispatchingLambda(view, 18)
        }
    )
}
