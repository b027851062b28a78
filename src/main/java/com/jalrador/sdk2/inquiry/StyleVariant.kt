package com.jalrador.sdk2.inquiry

/**
 * The variant of the style to use for the inquiry.
 *
 * This enum is used to determine which variant of the style to use for the inquiry.
 *
 * @property value The style variant as a String.
 */
public enum class StyleVariant(public val value: String) {
  /**
   * The light variant of the style.
   */
  LIGHT("light"),

  /**
   * The dark variant of the style.
   */
  DARK("dark");

  public companion object {
    /**
     * Matching is exact and case-sensitive: "Light", unknown strings and null all give null, never
     * a default.
     */
    public fun fromValue(value: String?): StyleVariant? {
      return when (value) {
        "light" -> LIGHT
        "dark" -> DARK
        else -> null
      }
    }
  }
}
