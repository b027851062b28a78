package io.bratavo.oyster

import androidx.compose.ui.graphics.Color

class ThemedColorHolder(
	val data: Gen.ThemeSpec
) {
	fun themeColor(theme: ThemeChoice): Color? {
		val key = when (theme) {
			ThemeChoice.LIGHT -> Gen.Key.LIGHT
			ThemeChoice.DARK -> Gen.Key.DARK
		}
		val colorInt = data.statusIconResolver.resolve(key)
		// Color.Unspecified is turned into null, so callers test for null instead of comparing
		// against the sentinel.
		return colorInt.takeUnless { it == Color.Unspecified }
	}

	companion object
}
