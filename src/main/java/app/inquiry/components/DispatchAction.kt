/*
 * When kind is 0, invoking this sets the height of the ImageView in the payload binding to value
 * and returns Unit. Any other kind passes the payload, as a String, and value to a_2.b and returns
 * its result.
 */
package app.inquiry.components

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import app.inquiry.binding.ImageViewBinding
import com.braze.models.outgoing.event.a_2

internal class DispatchAction(
    private val value: Int,
    private val kind: Int,
    private val payload: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val imageView = (payload as ImageViewBinding).second as ImageView
                imageView.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = value
                }
                Unit
            }
            else -> a_2.b(payload as String, value)
        }
    }
}
