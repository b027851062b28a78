package inbox

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Shared lambda body: tag 0 looks up a list item by index and yields no content type,
 * any other tag draws the captured bitmap into the receiving [DrawScope].
 */
class ListOrBitmapLambda(private val field: Any, private val tag: Int) : (Any?) -> Any? {
    /**
     * A field or value of the wrong type for the tag throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (tag) {
            0 -> {
                (field as List<*>)[(value as Number).toInt()]
                // The looked-up item is discarded, but an index outside the list still throws.
                null
            }
            else -> {
                (value as DrawScope).drawImage((field as Bitmap).asImageBitmap())
                Unit
            }
        }
    }
}
