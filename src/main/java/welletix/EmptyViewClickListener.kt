/*
 * Taps on the empty area around the web view ask the owner to animate the web view away, which
 * ends in hiding the dialog.
 */
package welletix

import android.view.View

// Empty view click listener
internal class EmptyViewClickListener(private val emptyView: View, private val owner: WelleTixDialog, private val fullscreenConfiguration: FullscreenConfiguration) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.id == emptyView.id) {
            owner.animateToPosition(fullscreenConfiguration.position, true, fullscreenConfiguration.height)
        }
    }
}
