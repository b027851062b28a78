/*
 * Draws an animated waveform of five rounded bars. startAnimation subscribes to a 170 ms interval
 * observed on the scheduler from SchedulerProvider.getMainScheduler. Each tick rebuilds the bars
 * with random heights and calls invalidate so onDraw repaints them. The bars list is shared
 * between the tick handler and onDraw. stopAnimation clears the subscription, and startAnimation
 * clears any earlier one before adding its own.
 */
package com.telrofen.welcome_sdk.commons.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.telrofen.welcome_sdk.ConsumerRouter5
import com.telrofen.welcome_sdk.R
import compat.ColorCompat
import disposables.CompositeDisposable2
import randomness.RandomSource
import scheduling.SchedulerProvider
import streams.ApiCall
import java.util.concurrent.TimeUnit

class WaveformAnimationView(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet) {

    private val waveformPaint = Paint()

    private val waveformHeight = resources.getDimension(R.dimen.onboard_sdk_video_selfie_waveform_height)
    private val waveformWidth = resources.getDimension(R.dimen.onboard_sdk_video_selfie_waveform_width)

    private val bars = ArrayList<RectF>()

    private val disposables = CompositeDisposable2()

    init {
        waveformPaint.color = ColorCompat.getColor(context, R.color.onboard_sdk_Waveform)
        waveformPaint.style = Paint.Style.FILL
    }

    // Five bars with random heights, vertically centred in the view
    private fun buildBars(volume: Float) {
        // Clearing first keeps the list at exactly five bars per tick instead of growing.
        bars.clear()

        for (i in 0 until 5) {
            // Despite its name, startY is used as the bar's height, not as a y coordinate.
            val startY = RandomSource.range(40, 100)

            // Bars are 7 px wide with a 17 px step, leaving 10 px gaps. For i = 0 to 4, the left
            // edges are waveformWidth/4 plus 0, 17, 34, 51 and 68.
            val startX = waveformWidth.div(4) + i * 17

            val left = startX.toFloat()
            // Centres the bar within waveformHeight, raised by half the volume. With
            // waveformHeight 200, height 60 and volume 0.5, top = (200 - 60.5) / 2 = 69.75 and
            // bottom = 129.75.
            val top = (waveformHeight - (startY + volume)).div(2)
            val right = startX.toFloat() + 7
            val bottom = top + startY

            bars.add(RectF(left, top, right, bottom))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bars.forEach { rect ->
            canvas.drawRoundRect(rect, 14f, 14f, waveformPaint)
        }
    }

    fun startAnimation() {
        disposables.clear()
        val disposable = ApiCall.interval(170, TimeUnit.MILLISECONDS)
            .observeOn(SchedulerProvider.getMainScheduler())
            .subscribe(ConsumerRouter5({ _: Long ->
                buildBars(RandomSource.random.nextFloat())
                invalidate()
            }, 5))
        // Keeping the subscription in disposables is what lets stopAnimation and the next
        // startAnimation cancel it.
        disposables.add(disposable)
    }

    fun stopAnimation() {
        disposables.clear()
    }
}
