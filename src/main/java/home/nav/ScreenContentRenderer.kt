/*
 * Shows one Oyster document entry by passing its document id to the document screen. The screen's
 * effects go to handleOysterEffect through OysterEffectHandlerRef.
 */
package home.nav

import analytics.EventTracker
import androidx.compose.runtime.Composable
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import io.bratavo.voi.oyster.OysterDocumentHolder
import io.bratavo.voi.oyster.OysterDocumentScreen
import app.oyster.embed.OysterNavigation.NavigationData

data class ScreenContentRenderer(private val navigator: EventTracker, private val backStack: NavBackStack<NavKey>, private val oysterDocumentHolder: OysterDocumentHolder, private val onEffect: (NavigationData) -> Unit) {
	@Composable
	operator fun invoke(keyOysterDocument: HomeNavKey.OysterDocument) {
		// Back removes this exact key rather than the top entry, so the right document leaves even
		// when other entries sit above it. If the key is already gone, nothing happens.
		OysterDocumentScreen(
			documentId = keyOysterDocument.documentId,
			tracker = navigator,
			onEffect = OysterEffectHandlerRef(onEffect = onEffect, backStack = backStack, documentHolder = oysterDocumentHolder),
			onBack = {
				backStack.remove(keyOysterDocument)
			},
		)
	}
}
