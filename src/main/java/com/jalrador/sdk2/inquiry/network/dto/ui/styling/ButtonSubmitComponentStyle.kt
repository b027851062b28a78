package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.*
import com.squareup.moshi.JsonClass

/** Style of a submit (primary) button. */
@JsonClass(generateAdapter = true)
public data class ButtonSubmitComponentStyle(
  override val padding: ButtonBasedPaddingStyle? = null,
  override val margin: ButtonBasedMarginStyle? = null,
  override val justify: ButtonBasedJustifyStyle? = null,
  override val fontFamily: ButtonBasedFontFamilyStyle? = null,
  override val fontSize: ButtonBasedFontSizeStyle? = null,
  override val fontWeight: ButtonBasedFontWeightStyle? = null,
  override val letterSpacing: ButtonBasedLetterSpacingStyle? = null,
  override val lineHeight: ButtonBasedLineHeightStyle? = null,
  override val textColor: ButtonBasedTextColorStyle? = null,
  override val height: ButtonBasedHeightStyle? = null,
  override val width: ButtonBasedWidthStyle? = null,
  override val backgroundColor: ButtonBasedBackgroundColorStyle? = null,
  override val borderColor: ButtonBasedBorderColorStyle? = null,
  override val borderRadius: ButtonBasedBorderRadiusStyle? = null,
  override val borderWidth: ButtonBasedBorderWidthStyle? = null
) : BaseButtonComponentStyle
