/*
 * Groups the nested holders that a step's style is read into; each is a data class whose fields
 * are nullable and default to null, so a missing key leaves its field null rather than failing.
 * Most wrap one deeper value under a base key: StepPrimaryButtonComponentStyle.base holds a
 * StepSubmitButtonComponentStyleContainer whose own base is a ButtonSubmitComponentStyle, giving
 * the JSON path base.base. The @JsonClass annotation has Moshi generate an adapter for each
 * holder.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.*
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.*
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.*
import com.squareup.moshi.JsonClass

/** Style holders of whole steps (background, buttons, alignment, images) read from the step styles JSON. */
public class StepStyles {
  @JsonClass(generateAdapter = true)
  public data class CombinedStepAlignment(
    val pendingPage: Position? = null
  )
  @JsonClass(generateAdapter = true)
  public data class DocumentStepBorderColor(
    val imagePreview: SimpleElementColor? = null
  )
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdStepFillColor(
    val base: SimpleElementColor? = null,
    val governmentIdSelectOptionIcon: SimpleElementColor? = null,
    val capturePageHintIcon: SimpleElementColor? = null
  )
  /**
   * The image style sits two levels down, at illustration.base, and that inner level is a
   * GovernmentIdStepImageLocalStyleContainer.
   */
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdStepImageLocalStyle(
    val illustration: GovernmentIdStepImageLocalStyleContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdStepImageLocalStyleContainer(
    val base: LocalImageComponentStyle? = null
  )
  @JsonClass(generateAdapter = true)
  public data class GovernmentIdStepRowHeight(
    val governmentIdSelectOptionMinRowHeight: Measurement? = null
  )
  @JsonClass(generateAdapter = true)
  public data class SelfieStepImageLocalStyleContainer(
    val base: LocalImageComponentStyle? = null
  )
  /**
   * The option slot takes a ComplexElementColor while the other three take SimpleElementColor;
   * both kinds hold their color under base.
   */
  @JsonClass(generateAdapter = true)
  public data class StepBackgroundColorStyle(
    val base: StyleElements.SimpleElementColor? = null,
    val modal: StyleElements.SimpleElementColor? = null,
    val option: StyleElements.ComplexElementColor? = null,
    val staticCaptureTips: StyleElements.SimpleElementColor? = null
  )
  /**
   * Same two-level shape as the other image holders: base.base is where the
   * LocalImageComponentStyle is read from.
   */
  @JsonClass(generateAdapter = true)
  public data class StepBackgroundImageStyle(
    val base: StepStyles.StepBackgroundImageStyleContainer? = null
  )
  /**
   * Primary slots are parsed into the submit button style and secondary slots into the cancel
   * button style, so this pairing decides which button class a given JSON key becomes.
   */
  @JsonClass(generateAdapter = true)
  public data class StepPrimaryButtonComponentStyle(
    val base: StepStyles.StepSubmitButtonComponentStyleContainer? = null,
    val cancelDialogClose: StepStyles.StepSubmitButtonComponentStyleContainer? = null
  )
  /**
   * Both slots are read as {"base": {...}}, with the cancel button's attributes inside the inner
   * object.
   */
  @JsonClass(generateAdapter = true)
  public data class StepSecondaryButtonComponentStyle(
    val base: StepStyles.StepCancelButtonComponentStyleContainer? = null,
    val cancelDialogResume: StepStyles.StepCancelButtonComponentStyleContainer? = null
  )
  @JsonClass(generateAdapter = true)
  public data class StepSubmitButtonComponentStyleContainer(
    val base: ButtonSubmitComponentStyle? = null
  )
  @JsonClass(generateAdapter = true)
  public data class UiStepAlignment(
    val base: StyleElements.Position? = null
  )
  @JsonClass(generateAdapter = true)
  public data class StepBackgroundImageStyleContainer(
    val base: LocalImageComponentStyle? = null
  )
  @JsonClass(generateAdapter = true)
  public data class StepCancelButtonComponentStyleContainer(
    val base: ButtonCancelComponentStyle? = null
  )
}
