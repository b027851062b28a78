package com.telrofen.welcome_sdk

import androidx.annotation.Keep

/**
 * Text styles the integrator configured for the SDK's text views, by role. -1 marks a role with no
 * configured style: the view keeps the style of its layout.
 */
@Keep
class ThemeConfiguration(
    val headline1Style: Int = -1,
    val headline2Style: Int = -1,
    val headline3Style: Int = -1,
    val headline4Style: Int = -1,
    val bodyBigStyle: Int = -1,
    val bodyLeadStyle: Int = -1,
    val bodyQuoteStyle: Int = -1,
    val bodyLongTextStyle: Int = -1,
    val labelBigStyle: Int = -1,
    val labelSmallStyle: Int = -1,
    val bottomSheetItemStyle: Int = -1,
    val scanFeedbackTextBigStyle: Int = -1,
    val scanFeedbackTextSmallStyle: Int = -1,
    val manualCaptureInstructionsTextStyle: Int = -1,
    val countdownAnimationTextStyle: Int = -1,
    val faceMatchProgressTextBigStyle: Int = -1,
    val faceMatchProgressTextMediumStyle: Int = -1,
)
