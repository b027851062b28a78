/*
 * Shows a speed reading and its unit label in an inflated layout; each setter stores a speed,
 * limit or formatter and redraws through refreshSpeed, which converts with the current formatter,
 * caps by a positive limit and zero-pads the result.
 */
package io.bratavo.voi.view

import an.SpeedometerBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import zo.DefaultSpeedFormatter
import zo.SpeedFormatter
import kotlin.math.min

class SpeedometerView : FrameLayout {
    private lateinit var binding: SpeedometerBinding

    /**
     * Stays null until setSpeed is called, so refreshSpeed returns early and the label keeps "--".
     */
    private var speed: Float? = null
    private var speedLimit = 0
    private var formatter: SpeedFormatter = DefaultSpeedFormatter()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        binding = SpeedometerBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        binding.speed.text = DEFAULT_PRINT_VALUE
        binding.speedUnit.text = formatter.getUnit(context)
    }

    fun setFormatManager(formatter: SpeedFormatter) {
        this.formatter = formatter
        binding.speedUnit.text = formatter.getUnit(context)
        refreshSpeed()
    }

    fun setSpeed(s: Float) {
        speed = s
        refreshSpeed()
    }

    fun setSpeedLimit(limit: Int) {
        // An unchanged limit skips the redraw.
        if (speedLimit != limit) {
            speedLimit = limit
            refreshSpeed()
        }
    }

    fun refreshSpeed() {
        val value: Int = speed?.let {
            val speedInUnit = formatter.convertToUnit(it)

            // A positive limit caps the displayed speed
            return@let if (speedLimit > 0) {
                min(speedInUnit, speedLimit)
            } else {
                speedInUnit
            }
        } ?: return

        // Zero-pads to at least two digits: 7 prints "07", and 120 prints "120".
        binding.speed.text = String.format("%02d", value)
    }

    companion object {
        private const val DEFAULT_PRINT_VALUE = "--"
    }
}
