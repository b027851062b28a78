package com.ixsafen.android.sdk.capture.internal.util

import android.graphics.Rect
import android.graphics.RectF

/**
 * A rectangle in float coordinates (left, top, right, bottom), kept free of android.graphics so
 * face and document geometry can be compared and transformed as plain values.
 */
data class IxsafenRectF(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) {
    /** A rectangle of the given size placed at the origin. */
    constructor(width: Int, height: Int) : this(0f, 0f, width.toFloat(), height.toFloat())

    fun width(): Float = right - left

    fun height(): Float = bottom - top

    fun centerX(): Float = (left + right) / 2f

    fun centerY(): Float = (top + bottom) / 2f

    companion object {
        fun RectF.toIxsafenRectF(): IxsafenRectF = IxsafenRectF(left, top, right, bottom)

        fun toIxsafenRectF(rect: Rect): IxsafenRectF =
            IxsafenRectF(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat())
    }
}
