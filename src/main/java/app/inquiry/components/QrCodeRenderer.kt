/*
 * Turns a QR code element into an ImageView. The value is encoded as a square matrix at the
 * component's width with no quiet zone. Each module is painted into an RGB_565 bitmap, black on
 * white unless the element sets colors. The view is then registered as a ComponentAction on the
 * render context. Returns null when there is no value or encoding fails.
 */
package app.inquiry.components

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.jalrador.sdk2.inquiry.network.dto.ui.components.QRCode

object QrCodeRenderer {
    fun renderQrCode(component: QrCodeComponent, renderContext: ComponentRenderContext, code: QRCode): ImageView? {
        val value = code.attributes?.value ?: return null
        val qrSize = component.width
        val qr = try {
            // A margin of 0 removes the default quiet zone, so the code fills the whole bitmap
            // edge to edge.
            val hints = hashMapOf<EncodeHintType, Any>(
                EncodeHintType.MARGIN to 0,
            )
            QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, qrSize, qrSize, hints)
        } catch (ex: WriterException) {
            return null
        }
        val strokeColor = code.strokeColor ?: Color.BLACK
        val fillColor = code.fillColor ?: Color.WHITE
        val bitmap = Bitmap.createBitmap(qrSize, qrSize, Bitmap.Config.RGB_565)
        // Pixels are written one at a time, so a width of 300 means 90,000 setPixel calls on the
        // calling thread.
        for (x in 0 until qrSize) {
            for (y in 0 until qrSize) {
                bitmap.setPixel(x, y, when (qr.get(x, y)) {
                    true -> strokeColor
                    false -> fillColor
                })
            }
        }

        return ImageView(renderContext.context).also { view ->
            view.setImageBitmap(bitmap)
            renderContext.callbacks.add(ComponentAction(1, code, view))
        }
    }
}
