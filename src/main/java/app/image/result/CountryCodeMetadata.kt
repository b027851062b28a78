/*
 * Immutable value pairing a prefix with a country code, plus an optional pattern and a
 * globe-default flag emoji.
 */
package app.image.result

data class CountryCodeMetadata(
  val prefix: String,
  val countryCode: String,
  val pattern: String? = null,
  val defaultFlagEmoji: String = "🌐",
)
