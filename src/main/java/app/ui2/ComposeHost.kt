/*
 * Hosts content in a Box and provides a BaseFeature through LocalBaseFeature. Host keeps a mutable
 * slot for extra composable content and gives BaseFeature a ContentStateLambda over that slot as
 * its calculation. Whatever is placed in the slot is drawn after the main content. rememberHost
 * creates one BaseFeature per view and attaches a disposable effect to it. Wrapper only forwards
 * to Host.
 */
package app.ui2

import actions.FeatureEffectLambda
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import menulayout.LocalBaseFeature

object ComposeHost {
	@JvmStatic
	@Composable
	fun Wrapper(
		modifier: Modifier,
		content: @Composable () -> Unit,
	) = Host(modifier = modifier, content = content)

	@JvmStatic
	@Composable
	fun Host(modifier: Modifier, content: @Composable () -> Unit) {
		// neverEqualPolicy makes every write trigger recomposition, even when the same lambda is
		// assigned again.
		val contentWrapper = remember { mutableStateOf<(@Composable () -> Unit)?>(null, neverEqualPolicy()) }
		val onContent = remember { ContentStateLambda(contentWrapper, 0) }
		val baseFeature = rememberHost(onContent)

		CompositionLocalProvider(
			LocalBaseFeature provides baseFeature,
			content = {
				Box(modifier) {
					content()
					// Drawn after content, so it sits above it in the Box; a null slot draws
					// nothing.
					contentWrapper.value?.invoke()
				}
			},
		)
	}

	@JvmStatic
	@Composable
	fun rememberHost(calculation: () -> Any?): BaseFeature {
		val view = LocalView.current
		val baseFeature = remember(view) { BaseFeature(view, null, calculation) }
		// Keyed on baseFeature, so the effect is disposed and re-run only when a new view creates
		// a new feature.
		DisposableEffect(baseFeature, remember(baseFeature) { FeatureEffectLambda(baseFeature, 8) })
		return baseFeature
	}
}
