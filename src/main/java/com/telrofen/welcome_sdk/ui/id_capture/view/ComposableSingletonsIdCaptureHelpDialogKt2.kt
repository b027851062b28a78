/*
 * Holds one composable lambda that shows IdCaptureHelpDialog with its footer enabled.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable

internal object ComposableSingletonsIdCaptureHelpDialogKt2 {

  /**
   * Each callback passed below has an invoke that does nothing, so triggering any of them has no
   * effect.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    IdCaptureHelpDialog(
      onTakePhoto = ComposableSingletonsIdCaptureHelpDialogKt2_5,
      onSkipTakePhoto = ComposableSingletonsIdCaptureHelpDialogKt2_3,
      onShowCommonIssues = ComposableSingletonsIdCaptureHelpDialogKt2_2,
      showFooter = true,
    )
  }
}
