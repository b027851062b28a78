/*
 * Builds the dialog's content when the dialog is created. The web view is made transparent and
 * sized and aligned from the fullscreen configuration, then placed over a full-size empty view
 * inside a new RelativeLayout. The empty view fills the space around a partial-height web view
 * and, when enabled, reacts to taps. The dialog then gets its key and show listeners, and the
 * owner's contentSetup reference is cleared.
 */
package welletix

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import app.dialog3.DelegatingDialog
import app.dialog3.DialogConfigurer
import app.layout.LongFieldStringStarter

// Config dialog with web view
internal class DialogContentSetup(private val webView: WebView, private val owner: WelleTixDialog, private val context: Context, private val fullscreenConfiguration: FullscreenConfiguration) : DialogConfigurer {
    override fun onDialogCreated(dialog: DelegatingDialog) {
        webView.setBackgroundColor(Color.TRANSPARENT)
        // Only an explicit false blocks touches; a null flag leaves the web view touchable.
        if (fullscreenConfiguration.touchEnabled == false) {
            webView.setOnTouchListener(TouchBlockingListener())
        }

        val position = fullscreenConfiguration.position
        // A set height applies only to non-Full positions and is truncated to whole pixels, e.g.
        // 320.8 becomes 320; Full, or no height, fills the parent.
        val height: Int = if (position != FullscreenPosition.Full.value) {
            fullscreenConfiguration.height?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }

        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).apply {
            when (position) {
                FullscreenPosition.Bottom.value -> {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                FullscreenPosition.Top.value -> {
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                else -> {
                    // Positions other than Top and Bottom get no alignment rule and have any
                    // leftover vertical offset reset.
                    webView.translationY = 0f
                }
            }
        }.also {
            webView.layoutParams = it
        }


        // Detach the web view from its previous parent
        (webView.parent as? ViewGroup)?.removeAllViews()

        // A view can have only one parent, so the web view must be detached above before it is
        // added to this new layout.
        val layout = RelativeLayout(context)
        layout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        val emptyView = View(context)

        emptyView.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        if (fullscreenConfiguration.emptyViewClickable == true) {
            emptyView.setOnClickListener(EmptyViewClickListener(emptyView, owner, fullscreenConfiguration))
        }

        // Adding the empty view first keeps the web view drawn on top of it.
        layout.addView(emptyView)
        layout.addView(webView)
        ViewCompat.x0(layout, LongFieldStringStarter())

        dialog.setContentView(layout)
        dialog.setOnKeyListener(BackButtonListener(owner))
        dialog.setOnShowListener(ShowListener(fullscreenConfiguration, owner))

        owner.contentSetup = null
    }
}
