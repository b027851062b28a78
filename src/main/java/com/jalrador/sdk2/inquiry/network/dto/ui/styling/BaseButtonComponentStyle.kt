/*
 * Declares the nullable style attributes that ButtonCancelComponentStyle,
 * ButtonCopyToClipboardComponentStyle and ButtonSubmitComponentStyle each override, so a caller
 * can read a button's padding, text, colors and border without knowing which button kind it has.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.*
import com.squareup.moshi.JsonClass

/** The style attributes every button kind shares (text, box, colors and border). */
public interface BaseButtonComponentStyle {
  /**
   * Every member is nullable, and the implementing classes default each one to null, so a null
   * means the JSON gave no value for that attribute.
   */
  public val padding: ButtonBasedPaddingStyle?
  public val margin: ButtonBasedMarginStyle?
  public val justify: ButtonBasedJustifyStyle?
  public val fontFamily: ButtonBasedFontFamilyStyle?
  public val fontSize: ButtonBasedFontSizeStyle?
  public val fontWeight: ButtonBasedFontWeightStyle?
  public val letterSpacing: ButtonBasedLetterSpacingStyle?
  public val lineHeight: ButtonBasedLineHeightStyle?
  public val textColor: ButtonBasedTextColorStyle?
  public val height: ButtonBasedHeightStyle?
  public val width: ButtonBasedWidthStyle?
  public val backgroundColor: ButtonBasedBackgroundColorStyle?
  public val borderColor: ButtonBasedBorderColorStyle?
  public val borderRadius: ButtonBasedBorderRadiusStyle?
  public val borderWidth: ButtonBasedBorderWidthStyle?
}
