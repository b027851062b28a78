/*
 * Copies compass settings from a styled attribute array into a settings object, with each field
 * falling back to a fixed default when its attribute is absent.
 */
package app.maps.settings

import android.content.res.TypedArray
import com.mapbox.maps.ImageHolder

class CompassSettingsReader(
    val typedArray: TypedArray,
    val scale: Float
) : (BaseFeature.CompassSettings) -> Unit {
    override fun invoke(settings: BaseFeature.CompassSettings) {
        // Margins default to four times the scale, so a scale of 2.5 gives 10.0 on each side.
        val marginDefault = scale * 4.0f
        settings.enabled = typedArray.getBoolean(20, true)
        settings.gravity = typedArray.getInt(22, 8388661)
        settings.marginTop = typedArray.getDimension(25, marginDefault)
        settings.marginRight = typedArray.getDimension(27, marginDefault)
        settings.marginBottom = typedArray.getDimension(26, marginDefault)
        settings.marginLeft = typedArray.getDimension(24, marginDefault)
        settings.opacity = typedArray.getFloat(28, 1.0f)
        settings.rotation = typedArray.getFloat(29, 0.0f)
        settings.fadeWhenNorth = typedArray.getBoolean(30, true)
        settings.clickable = typedArray.getBoolean(21, true)
        settings.visible = typedArray.getBoolean(19, true)
        // A missing resource id yields -1, which is still passed to ImageHolder.from.
        settings.image = ImageHolder.from(typedArray.getResourceId(23, -1))
    }
}
