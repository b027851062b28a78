// A stand-in for the recognition engine the inquiry SDK's government ID capture reads an ID's
// PDF417 code with (a native recognition library on the device, not served): reads the code
// from the picture's pixels with ZXing's PDF417 reader.
package app.connection

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.pdf417.PDF417Reader

internal object Pdf417Engine {
    /** The text of the PDF417 code in [bitmap], or null when it shows none that can be read. */
    fun read(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            PDF417Reader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.PDF_417))).text
        } catch (e: NotFoundException) {
            null
        } catch (e: com.google.zxing.FormatException) {
            null
        } catch (e: com.google.zxing.ChecksumException) {
            null
        }
    }
}
