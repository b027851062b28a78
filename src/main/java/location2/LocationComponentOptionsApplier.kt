/*
 * Fills a LocationComponentSettings from styled TypedArray attributes and falls back to fixed
 * defaults for flags, colors and pulse radius. As a function object, it is invoked with the
 * settings it populates. The staleness flag comes from the constructor, not from the attributes.
 */
package location2

import android.content.res.TypedArray
import android.graphics.Color
import mapplugin.BackendClient

internal class LocationComponentOptionsApplier(
    private val attributes: TypedArray,
    private val density: Float,
    private val enabled: Boolean
) : (BaseFeature.LocationComponentSettings) -> Unit {

    companion object {
        // Defaults
        private const val PULSE_COLOR = "#4A90E2"
        private val FOREGROUND_COLOR = Color.parseColor("#4d89cff0")
        private val BACKGROUND_COLOR = Color.parseColor("#4d89cff0")
    }

    override fun invoke(settings: BaseFeature.LocationComponentSettings) = with(settings) {
        accuracyEnabled = attributes.getBoolean(
            51,
            false
        )
        pulsingEnabled = attributes.getBoolean(
            90,
            false
        )
        pulseColor = attributes.getColor(
            89,
            Color.parseColor(PULSE_COLOR)
        )
        // Without the attribute, the radius is 10 scaled by density; for example, a density of 2.0
        // gives 20.
        pulseMaxRadius = attributes.getDimension(
            91,
            density * 10
        )
        pulseSingleDuration = attributes.getBoolean(
            92,
            false
        )
        foregroundColor = attributes.getColor(
            50,
            FOREGROUND_COLOR
        )
        backgroundColor = attributes.getColor(
            49,
            BACKGROUND_COLOR
        )
        // TypedArray.getString returns null for an unset attribute, so the icon names and styleUrl
        // may stay null.
        foregroundIconName = attributes.getString(
            52
        )
        backgroundIconName = attributes.getString(
            53)

        enableStaleState = enabled
        val id = attributes.getInt(
            87,
            0
        )
        // The stored int is used as an ordinal of BackendClient. An unset attribute gives 0, the
        // first constant, and any stored value must be below values().size.
        renderMode = BackendClient.values()[id]

        styleUrl = attributes.getString(
            93
        )
    }
}
