/*
 * Handles dialog clicks by kind. Kind 0 turns the user's telemetry request on and cancels the
 * dialog, while other kinds forward to the results screen.
 */
package attribution

import android.content.DialogInterface
import com.telrofen.welcome_sdk.ui.results.ResultsActivity

internal class ResultsClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (kind) {
      0 -> {
        val manager = target as AttributionDialog
        manager.telemetry?.setUserTelemetryRequestState(true)
        // Cancel runs even when telemetry is null, and a null dialog throws a
        // NullPointerException.
        dialog!!.cancel()
      }

      else -> ResultsActivity.H(target as ResultsActivity, dialog, which)
    }
  }
}
