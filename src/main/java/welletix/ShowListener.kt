/*
 * When the dialog appears, a non-Full layout slides the web view in from its offset to its resting
 * place; a Full layout appears without animation.
 */
package welletix

import android.content.DialogInterface

internal class ShowListener(private val fullscreenConfiguration: FullscreenConfiguration, private val owner: WelleTixDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val position = fullscreenConfiguration.position
        if (position != FullscreenPosition.Full.value) {
            owner.animateToPosition(position, false, fullscreenConfiguration.height)
        }
    }
}
