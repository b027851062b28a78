/*
 * Routes dialog button clicks by kind. Kind 0 turns off the user's telemetry request on the
 * attribution dialog and cancels the dialog, while other kinds hand the click to activity or
 * fragment handlers.
 */
package attribution

import android.content.DialogInterface
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_selfie_checks.VideoSelfieChecksActivity
import com.telrofen.welcome_sdk.ui.tutorial.TutorialBackActivity

internal class MultiClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
  @Suppress("UNCHECKED_CAST")
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (kind) {
      0 -> {
        val manager = target as AttributionDialog
        // A null telemetry skips the update but the dialog is still cancelled. A null dialog
        // throws here.
        manager.telemetry?.setUserTelemetryRequestState(false)
        dialog!!.cancel()
      }

      // Kind 1, kind 2 and every other kind pass the dialog and button index through unchanged.
      1 -> VideoSelfieChecksActivity.G(target as VideoSelfieChecksActivity, dialog, which)

      2 -> VideoRecordingFragment.l0(target as () -> Unit, dialog, which)

      else -> TutorialBackActivity.F(target as TutorialBackActivity, dialog, which)
    }
  }
}
