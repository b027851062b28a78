package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.*
import com.squareup.moshi.JsonClass

/** Style of a text-based component (title, text, label). */
public data class TextBasedComponentStyle(
  val fontFamily: TextBasedFontFamilyStyle? = null,
  val fontSize: TextBasedFontSizeStyle? = null,
  val fontWeight: TextBasedFontWeightStyle? = null,
  val justify: TextBasedJustifyStyle? = null,
  val letterSpacing: TextBasedLetterSpacingStyle? = null,
  val textColor: TextBasedTextColorStyle? = null
)
