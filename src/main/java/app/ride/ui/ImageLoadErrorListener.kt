/*
 * Adapts a Glide RequestListener so that a failed image load reports a text form of the requested
 * model to one callback. Both methods return false, so Glide still does its own handling of the
 * target in either case.
 */
package app.ride.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadErrorListener(val onImageLoadFailed: (String?) -> Unit) : RequestListener<Drawable> {
    
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // A String model is passed as-is, any other model as its toString, and a null model as
        // null.
        val errorMessage = if (model is String) model else model?.toString()
        onImageLoadFailed(errorMessage)
        return false
    }

    /**
     * Successful loads are ignored.
     */
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
