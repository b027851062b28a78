/*
 * Packs the back stack, holder and onEffect into a function value that forwards every effect to
 * handleOysterEffect. Two instances built from equal arguments compare equal.
 */
package home.nav

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import io.bratavo.oyster.OysterEffect
import io.bratavo.voi.oyster.OysterDocumentHolder
import app.oyster.embed.OysterNavigation.NavigationData

data class OysterEffectHandlerRef(private val backStack: NavBackStack<NavKey>, private val documentHolder: OysterDocumentHolder, private val onEffect: (NavigationData) -> Unit) : Function1<OysterEffect, Unit> {
	override operator fun invoke(action: OysterEffect): Unit {
		handleOysterEffect(backStack, documentHolder, onEffect, action)
	}
}
