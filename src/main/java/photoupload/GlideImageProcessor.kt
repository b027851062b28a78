/*
 * Decodes image bytes with Glide into a bitmap that fits within 640 by 640, then re-encodes it in
 * the requested format and quality on the IO context. If decoding or encoding throws, it reports a
 * non-fatal error and returns null.
 */
package photoupload

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import errors.ErrorReporter
import io.bratavo.voi.observability.errors.NonFatalError
import java.io.ByteArrayOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy as l_2

class GlideImageProcessor(
    private val appContext: Context,
    private val errorsDispatcher: ErrorReporter,
    private val ioCoroutineContext: CoroutineContext
) : ImageProcessor {

    override suspend fun resize(bytes: ByteArray, options: ImageProcessor.Compression): ByteArray? {
        // submit() only starts the request and returns a future; the blocking get() happens later
        // on the IO context. Memory and disk caches are skipped, so each call decodes the given
        // bytes afresh.
        val glideBitmap = Glide.with(appContext)
            .asBitmap()
            .load(bytes)
            .apply(
                RequestOptions()
                    .override(640, 640)
                    .downsample(l_2.CENTER_INSIDE)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .submit()

        // The when is used as an expression, so it must cover every ImageFormat; a new format will
        // not compile until it is mapped here.
        return when (options.format) {
            ImageFormat.JPG -> Bitmap.CompressFormat.JPEG
            ImageFormat.PNG -> Bitmap.CompressFormat.PNG
            ImageFormat.WEBP -> Bitmap.CompressFormat.WEBP
        }.let { compressFormat ->
            withContext(ioCoroutineContext) {
                try {
                    val stream = ByteArrayOutputStream()
                    // get() blocks until Glide has decoded the bitmap; quality is passed straight
                    // to compress, which ignores it for PNG.
                    glideBitmap.get().compress(compressFormat, options.quality, stream)
                    stream.toByteArray()
                } catch (e: Exception) {
                    errorsDispatcher.reportNonFatal(NonFatalError.ImageProcessingError(e))
                    null
                } finally {
                    // Cancelling in finally releases the Glide request whether encoding succeeded
                    // or threw.
                    glideBitmap.cancel(true)
                }
            }
        }
    }
}
