/*
 * Glide request listener that turns load outcomes into IndexDispatcher calls: a failed load
 * dispatches the failure callback and a ready resource dispatches the success callback. Either
 * callback may be null, in which case that outcome is ignored. Neither method consumes the event,
 * so Glide still handles the target as it would without a listener.
 */
package app.navigation2

import android.graphics.drawable.Drawable
import callbacks.IndexDispatcher
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Универсальный listener для Glide с поддержкой коллбеков
 */
class GlideRequestListener(
    private val failureCallback: IndexDispatcher?,
    private val successCallback: IndexDispatcher?,
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        failureCallback?.dispatch()
        // Returning false lets Glide go on to apply its error or placeholder handling to the
        // target; true would stop that.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        successCallback?.dispatch()
        // False lets Glide set the loaded drawable on the target itself.
        return false
    }
}
