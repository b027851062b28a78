/*
 * Recolors Lottie stroke values by returning the view's mapped color for the frame's start value,
 * or the frame's end value when no mapping exists.
 */
package com.jalrador.sdk2.inquiry.shared.ui

import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.LottieValueCallback

/**
 * Callback for mapping stroke colors
 */
internal class StrokeColorCallback(private val view: ThemeableLottieAnimationView) : LottieValueCallback<Int>() {
    override fun getValue(frameInfo: LottieFrameInfo<Int>?): Int? {
        return view.colorMap[frameInfo?.startValue] ?: frameInfo?.endValue
    }
}
