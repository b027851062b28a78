/*
 * Handles dialog clicks by kind. Kind 0 opens a web page named by a string resource through the
 * attribution dialog and then cancels the dialog, while other kinds forward to the watchlist
 * screen.
 */
package attribution

import android.content.DialogInterface
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistActivity

internal class WatchlistClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (kind) {
      0 -> {
        val manager = target as AttributionDialog
        // Telemetry info link string resource
        val url = manager.context.resources.getString(2132018734)
        manager.showWebPage(url)
        dialog!!.cancel()
      }

      else -> CustomWatchlistActivity.G(target as CustomWatchlistActivity, dialog, which)
    }
  }
}
