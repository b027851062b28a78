/*
 * A Lottie animation view that swaps animation colors through colorMap. addColorCallbacks installs
 * fill and stroke callbacks on every key path, and each callback returns the mapped color for a
 * frame's start value or leaves that value unchanged. Each constructor registers a
 * LottieLoadListener for when a composition loads. The main-thread scope is cancelled on detach.
 */
package com.jalrador.sdk2.inquiry.shared.ui

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.font.LottieLoadListener

/**
 * Provides the ability to map colors and theme
 */
internal class ThemeableLottieAnimationView : LottieAnimationView {
    /**
     * Keys are source colors from the animation; the values are returned directly by the callbacks
     * as the displayed color int.
     */
    val colorMap = mutableMapOf<Int, Int>()
    val scope = CoroutineScope(Dispatchers.Main)

    companion object {
        @JvmStatic
        fun addColorCallbacks(view: ThemeableLottieAnimationView) {
            // The "**" key path matches all content, so every fill and stroke color is routed
            // through colorMap.
            view.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR,
                ColorCallback(view)
            )
            view.addValueCallback(
                KeyPath("**"),
                LottieProperty.STROKE_COLOR,
                StrokeColorCallback(view)
            )
        }
    }

    constructor(context: Context) : super(context) {
        addLottieOnCompositionLoadedListener(LottieLoadListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addLottieOnCompositionLoadedListener(LottieLoadListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addLottieOnCompositionLoadedListener(LottieLoadListener(this))
    }

    fun putColorMapping(target: Int, colorResource: Int) {
        colorMap[target] = colorResource
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled scope stays cancelled, so coroutines launched in it after the view
        // re-attaches would not run.
        scope.cancel(null)
    }
}
