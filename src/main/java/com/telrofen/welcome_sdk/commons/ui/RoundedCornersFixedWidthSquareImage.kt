/*
 * A ShapeableImageView that always comes out square: the parent's normal measurement runs first,
 * then its measured width is reused as the height, so the height spec has no effect on the final
 * size.
 */
package com.telrofen.welcome_sdk.commons.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import com.google.android.material.imageview.ShapeableImageView

@Keep
class RoundedCornersFixedWidthSquareImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            measuredWidth,
            measuredWidth
        )
    }
}
