/*
 * When invoked, sets the layout height of the ImageView in binding.second to the given value, in
 * pixels or a LayoutParams constant.
 */
package app.inquiry.components

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import app.inquiry.binding.ImageViewBinding

internal class SetImageHeight(
    private val binding: ImageViewBinding,
    private val height: Int,
) : () -> Unit {
    override fun invoke() {
        val imageView = binding.second as ImageView
        imageView.updateLayoutParams<ViewGroup.LayoutParams> {
            // The this@ qualifier is needed because a bare height here means the LayoutParams
            // field.
            height = this@SetImageHeight.height
        }
    }
}
