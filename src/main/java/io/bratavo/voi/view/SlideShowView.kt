/*
 * Shows a looping slideshow of slides that each have an image and a text. setSlides resets to the
 * first slide and, when there is more than one slide, starts a fixed-rate timer that advances
 * every five seconds. Timer ticks run on the timer's own thread, so showNextSlide only picks the
 * next index and posts a SlideUpdater, which sets the image and text on the UI thread. A tap
 * advances at once and sets pauseTicks so the next tick is skipped. Detaching cancels the timer
 * and clears the slides.
 */
package io.bratavo.voi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.bratavo.voi.R
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class SlideShowView(context: Context, defStyleAttrs: AttributeSet?) : FrameLayout(context, defStyleAttrs) {

    data class Slide(@DrawableRes val imageResourceId: Int, val isGif: Boolean, @StringRes val textResourceId: Int)

    private var slides: List<Slide> = listOf()
    private var currentIndex = -1
    private var pauseTicks = 0
    private var timer: Timer = Timer()

    init {
        LayoutInflater.from(context).inflate(R.layout.slideshow_view, this, true)

        (findCachedView(R.id.ivSlideImage) as ImageView).visibility = View.GONE
        (findCachedView(R.id.tvSlideText) as TextView).visibility = View.GONE
        (findCachedView(R.id.slideRoot) as LinearLayout).setOnClickListener {
            if (slides.size > 1) {
                pauseTicks = 1 /* skip the next timer tick */
                showNextSlide()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoSlide()
        // Emptying the list makes any later showNextSlide call return without posting.
        slides = listOf()
    }

    fun stopAutoSlide() {
        timer.cancel()
    }

    fun setSlides(slides: List<Slide>) {
        // The old timer is cancelled before the list is checked, so an empty list still stops the
        // old rotation before the exception is thrown.
        timer.cancel()

        if (slides.isEmpty()) {
            throw IllegalArgumentException("Slides cannot be empty")
        }
        this.slides = slides
        currentIndex = 0

        (findCachedView(R.id.ivSlideImage) as ImageView).visibility = View.VISIBLE
        (findCachedView(R.id.tvSlideText) as TextView).visibility = View.VISIBLE
        post(SlideUpdater(this, slides.first()))

        if (slides.size > 1) {
            // A cancelled Timer cannot be scheduled again, so each call with more than one slide
            // creates a new one.
            timer = Timer()
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    if (pauseTicks == 0) {
                        showNextSlide()
                    } else {
                        pauseTicks--
                    }
                }
            }, SLIDE_DELAY_MS, SLIDE_DELAY_MS)
        }
    }

    /**
     * Synchronized because timer ticks and taps call this from different threads. With three
     * slides, a currentIndex of 2 wraps back to 0.
     */
    @Synchronized
    fun showNextSlide() {
        val slides = this.slides
        if (slides.isEmpty()) {
            return
        }
        var index = currentIndex + 1
        if (index >= slides.size) {
            index = 0
        }
        currentIndex = index

        val slide = slides[index]
        post(SlideUpdater(this, slide))
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    // Shows the given slide's image and text on the UI thread.
    private class SlideUpdater(private val view: SlideShowView, private val slide: Slide) : Runnable {
        override fun run() {
            (view.findCachedView(R.id.ivSlideImage) as ImageView).setImageResource(slide.imageResourceId)
            (view.findCachedView(R.id.tvSlideText) as TextView).setText(slide.textResourceId)
        }
    }

    companion object {
        /**
         * Used as both the first delay and the period of the timer.
         */
        private const val SLIDE_DELAY_MS = 5 * 1000L
    }
}
