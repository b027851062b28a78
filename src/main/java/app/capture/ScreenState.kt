/*
 * Holds four flags that tell a capture screen which navigation and help controls to show or
 * enable.
 */
package app.capture

import com.jalrador.sdk2.inquiry.ExperimentalInlineApi

@ExperimentalInlineApi
internal data class ScreenState(
  val shouldShowBackButton: Boolean,
  val shouldShowCancelButton: Boolean,
  val isNavigationEnabled: Boolean,
  val shouldShowHelpButton: Boolean
)
