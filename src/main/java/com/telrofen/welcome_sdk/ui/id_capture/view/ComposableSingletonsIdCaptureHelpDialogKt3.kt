/*
 * Holds one composable lambda that shows IdCaptureHelpDialog with its footer enabled.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable

internal object ComposableSingletonsIdCaptureHelpDialogKt3 {

  /**
   * The ComposableSingletonsIdCaptureHelpDialogKt3_x callbacks passed here all do nothing when
   * invoked, so the dialog's actions have no effect.
   */
  @JvmField
  val lambda1: @Composable () -> Unit = {
    IdCaptureHelpDialog(
      onTakePhoto = ComposableSingletonsIdCaptureHelpDialogKt3_4,
      onSkipTakePhoto = ComposableSingletonsIdCaptureHelpDialogKt3_2,
      onShowCommonIssues = ComposableSingletonsIdCaptureHelpDialogKt3_3,
      showFooter = true,
    )
  }
}
