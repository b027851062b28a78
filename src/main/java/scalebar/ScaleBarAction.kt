/*
 * One function object whose behavior is picked by mode: mode 0 flips a Switchable and scales an
 * ErrorReason value, and any other mode builds and registers a ScaleBarImpl.
 */
package scalebar

import controls.Switchable
import mathutil.MathUtils
import app.incode.callbacks.ScaleBarDelegate
import app.net.Toggle
import android.content.Context
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import scalebar.compose.ScaleBarOverlay
import registry.PluginRegistry

class ScaleBarAction(
    val mode: Int,
    val source: Any?,
    val config: Any?
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? = when (mode) {
        0 -> {
            val switchable = arg as Switchable
            val toggle = source as Toggle
            val el = config as ErrorReason
            // While the toggle is on, current grows by 10% capped at max, so 100 with max 105
            // gives 105; when off, it shrinks by 10% floored at min.
            if (toggle.isOn()) {
                switchable.setEnabled(false)
                el.current = minOf(el.max, MathUtils.roundToLong(el.current * 1.1))
            } else {
                switchable.setEnabled(true)
                el.current = maxOf(el.min, MathUtils.roundToLong(el.current * 0.9))
            }
            Unit
        }

        else -> {
            val ctx = arg as Context
            val scaleBar = ScaleBarImpl(ctx)
            val view = source as ScaleBarOverlay
            view.mapView.apply {
                val delegate = ScaleBarDelegate(scaleBar)
                val tag = config as String
                // config supplies the plugin tag, and the new ScaleBarImpl is the return value.
                createPlugin(PluginRegistry.PluginEntry(tag, delegate))
            }
            scaleBar
        }
    }
}
