/*
 * Shows image results in an ImageView and keeps an animatable drawable running only while the
 * observed lifecycle is started. All three request callbacks route into setImage. setImage
 * converts the result, stops the outgoing animation, swaps the drawable and then lets
 * updateAnimation start or stop the new one. Lifecycle onStart and onStop flip the shared started
 * flag before running the same check. Two targets are equal when they wrap the same view.
 */
package imagetarget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import image.ImageResult
import image.ImageResultFactory
import provider.ViewProvider

class ImageViewTarget(
    private val view: ImageView,
) : ImageTarget,
    ViewProvider,
    DefaultLifecycleObserver {

    /**
     * Stays false until the lifecycle starts, so drawables set earlier are kept stopped.
     */
    private var started = false

    override fun onStart(result: ImageResult?) {
        setImage(result)
    }

    override fun onSuccess(result: ImageResult?) {
        setImage(result)
    }

    override fun onError(result: ImageResult?) {
        setImage(result)
    }

    override fun getView(): View {
        return view
    }

    override fun getDrawable(): Drawable? {
        return view.drawable
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    // Starts or stops an animatable drawable according to the lifecycle state.
    fun updateAnimation() {
        val d = view.drawable
        val animatable = d as? Animatable ?: return

        if (started) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    fun setImage(result: ImageResult?) {
        // A null result clears the view.
        val drawable = result?.let {
            ImageResultFactory.toDrawable(it, view.resources)
        }

        // Stopping the outgoing drawable first keeps it from animating after it is replaced.
        val previous = view.drawable
        (previous as? Animatable)?.stop()

        view.setImageDrawable(drawable)

        updateAnimation()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false
        return view == other.view
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$view)"
    }
}
