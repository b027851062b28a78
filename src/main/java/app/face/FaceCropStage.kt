package app.face

import android.graphics.Bitmap
import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import kotlin.math.abs
import kotlin.math.max

class FaceCropStage : BaseFaceStage() {

    override fun analyze(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {
        return cropFace(frame, log)
    }

    private fun cropFace(frame: FaceAnalysisInput, log: (String) -> Unit): Analyzer.Result<FaceAnalysisEvent> {
        val faceMetadata = requireNotNull(frame.captureInfo.faceMetadata)
        val src = frame.bitmap

        val x = faceMetadata.left.toInt()
        val y = faceMetadata.top.toInt()

        val w = faceMetadata.width.toInt()
        val h = faceMetadata.height.toInt()

        // Size is truncated by toInt(). A zero or negative width or height makes createBitmap
        // throw.
        val dest = Bitmap.createBitmap(w, h, src.config!!)

        // x and y may be negative
        // only copy region that is within original bmp
        // prefill all destination pixels to avoid random memory garbage
        val srcLeft = if (x < 0) x else 0        // inclusive (may be negative)
        val srcRight = src.width - (x + w)        // exclusive (may be negative)
        // Example: src width 100, x 80, w 40 gives srcRight -20, so only 20 columns are copied.
        val srcCopyWidth = w - max(0, -srcRight) + srcLeft

        val srcTop = if (y < 0) y else 0        // inclusive (may be negative)
        val srcBottom = src.height - (y + h)        // exclusive (may be negative)
        val srcCopyHeight = h - max(0, -srcBottom) + srcTop


        val dstpixels = IntArray(dest.height * dest.width)
        // Destination pixels not covered by the copy keep this fill value.
        dstpixels.fill(Int.MIN_VALUE + 1)
        if (srcCopyWidth > 0 && srcCopyHeight > 0) {
            src.getPixels(dstpixels, abs(srcLeft) + abs(srcTop) * dest.width, dest.width, x - srcLeft, y - srcTop, srcCopyWidth, srcCopyHeight)
            dest.setPixels(dstpixels, 0, dest.width, 0, 0, dest.width, dest.height)
        }

        frame.cropBitmap = dest

        // The crop flag is set only after croppedBitmap has been assigned.
        frame.updateCaptureInfo(MagicCropPassedUpdater)

        return Analyzer.Result.Continue()
    }


}
