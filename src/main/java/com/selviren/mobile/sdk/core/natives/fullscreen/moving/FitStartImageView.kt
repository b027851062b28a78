/*
 * Image view built only from code with a context: it scales its drawable to fit inside its bounds,
 * aligned to the start corner, on a white background.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.moving

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

@SuppressLint("ViewConstructor")
class FitStartImageView(context: Context) : AppCompatImageView(context) {
    init {
        scaleType = ImageView.ScaleType.FIT_START
        setBackgroundColor(Color.WHITE)
    }
}
