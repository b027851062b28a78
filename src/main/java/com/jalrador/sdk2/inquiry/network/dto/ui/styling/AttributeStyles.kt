/*
 * Declares one small data class per styled attribute of each server-driven component, nested in
 * AttributeStyles, which serves only as a namespace. None of the nested classes is inner, so each
 * is built without an AttributeStyles instance. Each holds a base value and, for some attributes,
 * further values for parts or states such as label, error, placeholder, hintSheet or errorModal.
 * The value types come from StyleElements or are whole component styles. Moshi reads most classes
 * through generated adapters whose JSON keys equal the property names, and every property is
 * nullable with a null default.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.*
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.*
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.*
import com.squareup.moshi.JsonClass

/** Per-attribute style holders of the server-driven UI components; each wraps the base value (and state variants) read from the step styles JSON. */
public class AttributeStyles {
  /**
   * A missing key leaves base at its null default, and an explicit JSON null is accepted because
   * the property is nullable; e.g. {} and {"base": null} both read as base = null.
   */
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedBorderColorStyle(
    val base: StyleElements.ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedBorderRadiusStyle(
    val base: StyleElements.Measurement? = null
  )
  /**
   * As a data class, two instances with equal base values are equal, which holds for every class
   * here; copy(base = ...) builds a changed one.
   */
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedFontSizeStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedFontWeightStyle(
    val base: StyleElements.FontWeightContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedHeightStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedJustifyStyle(
    val base: StyleElements.Position? = null
  )
  /**
   * Measurement and the other bare element names resolve through the star import of StyleElements,
   * so they are the same types as the qualified StyleElements ones above.
   */
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedLetterSpacingStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedMarginStyle(
    val base: MeasurementSet? = null
  )
  /**
   * Button text color takes a ComplexElementColor, while the text-based color further down takes a
   * SimpleElementColor, so the two parse through different element types.
   */
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedTextColorStyle(
    val base: ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ButtonBasedWidthStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackAlignmentStyle(
    val base: Position? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackBackgroundColorStyle(
    val base: ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackBorderColorStyle(
    val base: ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackBorderRadiusStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackBorderWidthStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackChildSizesStyle(
    val base: StyleElements.ChildSizes? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackGapStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackMarginStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackPaddingStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ClickableStackWidthStyle(
    val base: StyleElements.Measurement? = null
  )
  /**
   * Beyond base, this holds one font per text part (value, placeholder, label, error), each read
   * from the JSON key of the same name and null when absent; e.g. {"base": A, "error": B} leaves
   * value, placeholder and label null.
   */
  @JsonClass(generateAdapter = true)
  public data class ComplexTextBasedFontFamilyStyle(
    val base: StyleElements.FontName? = null,
    val value: StyleElements.FontName? = null,
    val placeholder: StyleElements.FontName? = null,
    val label: StyleElements.FontName? = null,
    val error: StyleElements.FontName? = null
  )
  @JsonClass(generateAdapter = true)
  public data class DateSelectBackgroundColorStyle(
    val base: StyleElements.ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class DateSelectBorderColorStyle(
    val base: StyleElements.ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class DateSelectBorderRadiusStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class DateSelectBorderWidthStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  /**
   * base holds a whole TextBasedComponentStyle, so this one key carries a full nested text style
   * rather than a single element value.
   */
  @JsonClass(generateAdapter = true)
  public data class ESignatureBaseTextStyle(
    val base: TextBasedComponentStyle? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ESignatureBorderColorStyle(
    val base: StyleElements.ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ESignatureBorderRadiusStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ESignatureBorderWidthStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ESignatureFillColorStyle(
    val base: StyleElements.SimpleElementColor? = null
  )
  /**
   * The primary button takes the submit button style, and the secondary one below takes the cancel
   * button style.
   */
  @JsonClass(generateAdapter = true)
  public data class ESignaturePrimaryButtonStylesContainer(
    val base: ButtonSubmitComponentStyle? = null
  )
  @JsonClass(generateAdapter = true)
  public data class ESignatureSecondaryButtonStylesContainer(
    val base: ButtonCancelComponentStyle? = null
  )
  /**
   * There is no base here; a generated adapter skips keys it has no property for, so a "base" key
   * is dropped and only the four parts are kept.
   */
  @JsonClass(generateAdapter = true)
  public data class ESignatureTextColorStyle(
    val value: ComplexElementColor? = null,
    val placeholder: ComplexElementColor? = null,
    val label: ComplexElementColor? = null,
    val error: ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class FooterBorderWidthStyle(
    val base: MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class FooterColorStyle(
    val base: SimpleElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class FooterPaddingStyle(
    val base: MeasurementSet? = null
  )
  /**
   * JSON keys equal the property names, so the variants are read from "hintSheet" and "errorModal"
   * as written, next to "base".
   */
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanBackgroundColorStyle(
    val base: ComplexElementColor? = null,
    val hintSheet: ComplexElementColor? = null,
    val errorModal: ComplexElementColor? = null
  )
  /**
   * Fill color has three slots, base, background and highlight, all ComplexElementColor; the
   * JpMyNumber scan's fill color below has the same three.
   */
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanFillColorStyle(
    val base: ComplexElementColor? = null,
    val background: ComplexElementColor? = null,
    val highlight: ComplexElementColor? = null
  )
  /**
   * base is the input-date container declared near the end of this class, which in turn wraps a
   * TextBasedComponentStyle.
   */
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanInputDateStyles(
    val base: GovernmentIdNfcScanInputDateStylesContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanPrimaryButtonStylesContainer(
    val base: ButtonSubmitComponentStyle? = null
  )
  /**
   * There are two levels of base: the JSON reads as {"base": {"base": {...}}}, the outer level
   * read by this class and the inner by GovernmentIdNfcScanSecondaryButtonStylesContainer.
   */
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanSecondaryButtonStyles(
    val base: GovernmentIdNfcScanSecondaryButtonStylesContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanSecondaryButtonStylesContainer(
    val base: ButtonSubmitComponentStyle? = null
  )
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanStrokeColorStyle(
    val base: ComplexElementColor? = null
  )
  /**
   * This uses the same two-level nesting. A text style placed directly under the outer base is not
   * read as one, because the container looks for its own base key and, finding none, leaves it
   * null.
   */
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanTextStyles(
    val base: AttributeStyles.GovernmentIdNfcScanTextStylesContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanTextStylesContainer(
    val base: TextBasedComponentStyle? = null
  )
  /**
   * Title styles follow the same two-level shape as the text styles above.
   */
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanTitleStyles(
    val base: AttributeStyles.GovernmentIdNfcScanTitleStylesContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdNfcScanTitleStylesContainer(
    val base: TextBasedComponentStyle? = null
  )
  @JsonClass(generateAdapter = true)
  public data class HorizontalStackAlignmentStyle(
    val base: StyleElements.Position? = null
  )
  @JsonClass(generateAdapter = true)
  public data class HorizontalStackAxisStyle(
    val base: StyleElements.AxisContainer? = null
  )
  /**
   * Horizontal stack colors use SimpleElementColor, while the clickable stack above uses
   * ComplexElementColor for the same attributes.
   */
  @JsonClass(generateAdapter = true)
  public data class HorizontalStackBackgroundColorStyle(
    val base: StyleElements.SimpleElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class HorizontalStackBorderColorStyle(
    val base: StyleElements.SimpleElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class HorizontalStackBorderRadiusStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class HorizontalStackBorderWidthStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class HorizontalStackMarginStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class HorizontalStackPaddingStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  /**
   * Checkbox letter spacing and line height have description and error variants besides base, each
   * a separate Measurement.
   */
  @JsonClass(generateAdapter = true)
  public data class InputCheckboxLetterSpacingStyle(
    val base: StyleElements.Measurement? = null,
    val description: StyleElements.Measurement? = null,
    val error: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class InputCheckboxLineHeightStyle(
    val base: StyleElements.Measurement? = null,
    val description: StyleElements.Measurement? = null,
    val error: StyleElements.Measurement? = null
  )
  /**
   * Radio group font family, size, letter spacing and text color all follow the base, description
   * and error pattern.
   */
  @JsonClass(generateAdapter = true)
  public data class InputRadioGroupFontFamilyStyle(
    val base: StyleElements.FontName? = null,
    val description: StyleElements.FontName? = null,
    val error: StyleElements.FontName? = null
  )
  @JsonClass(generateAdapter = true)
  public data class InputRadioGroupFontSizeStyle(
    val base: StyleElements.Measurement? = null,
    val description: StyleElements.Measurement? = null,
    val error: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class InputRadioGroupLetterSpacingStyle(
    val base: StyleElements.Measurement? = null,
    val description: StyleElements.Measurement? = null,
    val error: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class InputRadioGroupTextColorStyle(
    val base: SimpleElementColor? = null,
    val description: SimpleElementColor? = null,
    val error: SimpleElementColor? = null
  )
  /**
   * The select input's box styles below take only base, while its text color and font size carry
   * part variants.
   */
  @JsonClass(generateAdapter = true)
  public data class InputSelectBackgroundColorStyle(
    val base: ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class InputSelectBorderColorStyle(
    val base: ComplexElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class InputSelectBorderRadiusStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class InputSelectBorderWidthStyle(
    val base: MeasurementSet? = null
  )
  /**
   * Like ESignatureTextColorStyle, this has no base, only value, placeholder, label and error
   * colors.
   */
  @JsonClass(generateAdapter = true)
  public data class InputSelectTextColorStyle(
    val value: ComplexElementColor? = null,
    val placeholder: ComplexElementColor? = null,
    val label: ComplexElementColor? = null,
    val error: ComplexElementColor? = null
  )
  /**
   * Font size has base, label and error but no value or placeholder, so those parts get no size of
   * their own here.
   */
  @JsonClass(generateAdapter = true)
  public data class InputSelectTextFontSizeStyle(
    val base: Measurement? = null,
    val label: Measurement? = null,
    val error: Measurement? = null
  )
  /**
   * base and errorModal share one container type, declared near the end of this class, so both
   * read the same button-style shape.
   */
  @JsonClass(generateAdapter = true)
  public data class JpMyNumberNfcScanButtonStyles(
    val base: AttributeStyles.JpMyNumberNfcScanButtonStylesContainer? = null,
    val errorModal: AttributeStyles.JpMyNumberNfcScanButtonStylesContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class JpMyNumberNfcScanFillColorStyle(
    val base: StyleElements.ComplexElementColor? = null,
    val background: StyleElements.ComplexElementColor? = null,
    val highlight: StyleElements.ComplexElementColor? = null
  )
  /**
   * errorModalCloseButton takes a SimpleElementColor while base takes a ComplexElementColor, so
   * the two keys parse through different element types.
   */
  @JsonClass(generateAdapter = true)
  public data class JpMyNumberNfcScanStrokeColorStyle(
    val base: StyleElements.ComplexElementColor? = null,
    val errorModalCloseButton: StyleElements.SimpleElementColor? = null
  )
  /**
   * Three text containers cover the normal text, the error label and the error modal, each with a
   * two-level base nesting.
   */
  @JsonClass(generateAdapter = true)
  public data class JpMyNumberNfcScanTextStyles(
    val base: AttributeStyles.JpMyNumberNfcScanTextStylesContainer? = null,
    val errorLabel: AttributeStyles.JpMyNumberNfcScanTextStylesContainer? = null,
    val errorModal: AttributeStyles.JpMyNumberNfcScanTextStylesContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class JpMyNumberNfcScanTextStylesContainer(
    val base: TextBasedComponentStyle? = null
  )
  /**
   * Local image fill has a background variant, while its stroke color below has only base.
   */
  @JsonClass(generateAdapter = true)
  public data class LocalImageFillColorStyle(
    val base: StyleElements.SimpleElementColor? = null,
    val background: StyleElements.SimpleElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class LocalImageHeightStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class LocalImageJustifyStyle(
    val base: StyleElements.Position? = null
  )
  @JsonClass(generateAdapter = true)
  public data class LocalImageMarginStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class LocalImageStrokeColorStyle(
    val base: StyleElements.SimpleElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class LocalImageWidthStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class QRCodeFillColorStyle(
    val base: StyleElements.SimpleElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class QRCodeJustifyStyle(
    val base: StyleElements.Position? = null
  )
  @JsonClass(generateAdapter = true)
  public data class QRCodeStrokeColorStyle(
    val base: StyleElements.SimpleElementColor? = null
  )
  /**
   * Remote image size and margin follow the same Measurement and MeasurementSet split as the local
   * image styles above.
   */
  @JsonClass(generateAdapter = true)
  public data class RemoteImageHeightStyle(
    val base: StyleElements.Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class RemoteImageMarginStyle(
    val base: MeasurementSet? = null
  )
  @JsonClass(generateAdapter = true)
  public data class RemoteImageWidthStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class SpacerHeightStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class SpacerWidthStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class StackJustifyStyle(
    val base: Position? = null
  )
  /**
   * The text-based styles from here on hold only base, unlike the part-variant styles of the
   * inputs above.
   */
  @JsonClass(generateAdapter = true)
  public data class TextBasedFontFamilyStyle(
    val base: FontName? = null
  )
  @JsonClass(generateAdapter = true)
  public data class TextBasedFontSizeStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class TextBasedFontWeightStyle(
    val base: FontWeightContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class TextBasedJustifyStyle(
    val base: Position? = null
  )
  @JsonClass(generateAdapter = true)
  public data class TextBasedLetterSpacingStyle(
    val base: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class TextBasedTextColorStyle(
    val base: StyleElements.SimpleElementColor? = null
  )
  public data class ButtonBasedBackgroundColorStyle(
    val base: StyleElements.ComplexElementColor? = null
  )
  public data class ButtonBasedBorderWidthStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  public data class ButtonBasedFontFamilyStyle(
    val base: StyleElements.FontName? = null
  )
  public data class ButtonBasedLineHeightStyle(
    val base: StyleElements.Measurement? = null
  )
  public data class ButtonBasedPaddingStyle(
    val base: StyleElements.MeasurementSet? = null
  )
  /**
   * Checkbox font family, size and weight take only base, unlike its letter spacing and line
   * height, which have description and error variants.
   */
  public data class InputCheckboxFontFamilyStyle(
    val base: StyleElements.FontName? = null
  )
  public data class InputCheckboxFontSizeStyle(
    val base: StyleElements.Measurement? = null
  )
  public data class InputCheckboxFontWeightStyle(
    val base: StyleElements.FontWeightContainer? = null
  )
  /**
   * Checkbox text color uses ComplexElementColor, while the radio group's text color uses
   * SimpleElementColor with variants.
   */
  public data class InputCheckboxTextColorStyle(
    val base: StyleElements.ComplexElementColor? = null
  )
  /**
   * This is the container shared by both properties of JpMyNumberNfcScanButtonStyles; its base is
   * the submit button style.
   */
  public data class JpMyNumberNfcScanButtonStylesContainer(
    val base: ButtonSubmitComponentStyle? = null
  )
  /**
   * This is the inner level of GovernmentIdNfcScanInputDateStyles: its base is a
   * TextBasedComponentStyle, so the date input's JSON nests as {"base": {"base": {...}}}.
   */
  public data class GovernmentIdNfcScanInputDateStylesContainer(
    val base: TextBasedComponentStyle? = null
  )
}
