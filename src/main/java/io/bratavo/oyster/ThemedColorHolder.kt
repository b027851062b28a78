/*
 * Holds a decoded theme spec and looks up its color for the light or dark app theme; parse first
 * reads a JSON document and decodes it into that spec.
 */
package io.bratavo.oyster

import androidx.compose.ui.graphics.Color
import com.squareup.moshi.JsonReader
import okio.Buffer

class ThemedColorHolder(
	val data: Gen.ThemeSpec
) {
	fun themeColor(theme: OysterTheme): Color? {
		val key = when (theme) {
			OysterTheme.LIGHT -> Gen.Theme.LIGHT
			OysterTheme.DARK -> Gen.Theme.DARK
		}
		val colorInt = data.statusIconResolver.resolve(key)
		// An unspecified color comes back as null, so callers can tell that no color was set for
		// the theme.
		return colorInt.takeUnless { it == Color.Unspecified }
	}

	companion object {
		/** The document written as JSON in [json]; a malformed one throws. */
		fun parse(json: String): ThemedColorHolder {
			val value = JsonReader.of(Buffer().writeUtf8(json)).use { it.readJsonValue() }
			return ThemedColorHolder(Gen.decode(value, "document", Gen.DecodeContext(0)))
		}
	}
}
