/*
 * Recolors Lottie values by looking up the frame's start color in the view's colorMap, falling
 * back to the frame's end value when unmapped.
 */
package com.jalrador.sdk2.inquiry.shared.ui

import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.LottieValueCallback

/**
 * Callback for mapping colors
 */
internal class ColorCallback(private val view: ThemeableLottieAnimationView) : LottieValueCallback<Int>() {
    override fun getValue(frameInfo: LottieFrameInfo<Int>?): Int? {
        return view.colorMap[frameInfo?.startValue] ?: frameInfo?.endValue
    }
}
