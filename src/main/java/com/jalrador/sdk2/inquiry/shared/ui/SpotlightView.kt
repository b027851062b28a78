/*
 * Draws this view everywhere except a rounded rectangle over a target view's bounds, optionally
 * stroking that rectangle in a border color. Setting targetView attaches a layout listener. Layout
 * changes, measuring, the first pre-draw and the setter itself all call updateHighlight, which
 * rebuilds highlightPath and targetBounds and then invalidates. draw clips out that path before
 * the normal drawing and then adds the border. Changing borderColor starts a 200 ms animator whose
 * update listener is handed the old and new colors.
 */
package com.jalrador.sdk2.inquiry.shared.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.use
import androidx.core.graphics.withSave
import com.fullstory.FS
import com.fullstory.instrumentation.FSDraw
import com.jalrador.sdk2.inquiry.shared.R
import units.dpToPx
import app.font.SpotlightAnimatorListener
import viewhelpers.onPreDraw

/**
 * This view cuts a hole in its drawing where the layout of the specified target view is,
 * optionally outlining the hole with a border.
 */
internal class SpotlightView : View, FSDraw {
    /**
     * Set while a color change animates; its end listener resets it to null.
     */
    private var borderAnimator: ValueAnimator? = null
    /**
     * Null until the first updateHighlight; while null, draw paints normally with no hole.
     */
    private var highlightPath: Path? = null
    private var targetBounds: Rect? = null

    private var styleResId: Int = 0
    /**
     * Corner radius in pixels, read from the radius attribute; it is baked into the path only at
     * the next updateHighlight, so changing it alone does not reshape the hole.
     */
    var radius: Float = 0f
    var targetView: View? = null
        set(value) {
            // Detach from the previous target first so its layout changes no longer move the hole.
            field?.removeOnLayoutChangeListener(layoutChangeListener)

            field = value

            value?.addOnLayoutChangeListener(layoutChangeListener)
            // The target's left, top, right and bottom are its position within its own parent, and
            // they are used unchanged as coordinates in this view's canvas.
            value?.let { updateHighlight(it.left, it.top, it.right, it.bottom) }
            requestLayout()
        }

    var borderColor: Int = 0
        set(value) {
            // An unchanged color does not restart the animation.
            if (field == value) {
                return
            }
            borderAnimator?.apply {
                // Cancelling the old animator runs its end listener, which nulls borderAnimator;
                // the new animator is assigned only after this, so that reset cannot wipe it.
                cancel()
                removeAllUpdateListeners()
            }
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                startDelay = 0
                repeatCount = 0
                duration = 200L
                // field still holds the previous color here because it is overwritten only at the
                // end of the setter, so the listener receives both the old and new colors.
                addUpdateListener(SpotlightAnimatorListener(this@SpotlightView, field, value))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        borderAnimator = null
                    }

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
            }
            animator.start()
            borderAnimator = animator
            field = value
        }
    private val borderPaint = Paint().apply {
        // The stroke is centered on the hole's edge, and its inner half lies inside the
        // clipped-out path, so only about 3.5 dp of the 7 dp width shows.
        strokeWidth = dpToPx(7.0).toFloat()
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    constructor(context: Context) : super(context) {
        loadAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(context, attrs)
    }

    /**
     * Reads the attributes without a default style; missing attributes give a style resource of 0
     * and a radius of 0.
     */
    private fun loadAttributes(context: Context?, attrs: AttributeSet?) {
        context?.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.SpotlightView,
            0, 0
        )?.use { typedArray ->
            styleResId = typedArray.getResourceId(R.styleable.SpotlightView_styleRes, 0)
            radius = typedArray.getDimensionPixelSize(R.styleable.SpotlightView_radius, 0)
                .toFloat()
        }
    }

    private val layoutChangeListener =
        View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            updateHighlight(v.left, v.top, v.right, v.bottom)
        }

    /**
     * Rebuilds the hole from the given edges using the current radius; for example, bounds 10, 20,
     * 110, 70 with radius 8 give a 100 by 50 rectangle with 8 px corners.
     */
    private fun updateHighlight(left: Int, top: Int, right: Int, bottom: Int) {
        val rect = Rect(left, top, right, bottom)
        targetBounds = rect
        val path = Path()
        path.addRoundRect(
            rect.left.toFloat(),
            rect.top.toFloat(),
            rect.right.toFloat(),
            rect.bottom.toFloat(),
            radius,
            radius,
            Path.Direction.CW
        )
        highlightPath = path
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        val path = highlightPath
        if (path == null) {
            fsSuperDraw_189ed8ed5ed795b7b7fda02f0aace7c4(canvas)
            return
        }
        // withSave restores the canvas after the block, so the clip does not affect later drawing.
        canvas.withSave {
            // clipOutPath exists from API 26; earlier versions get the same subtraction through
            // the deprecated DIFFERENCE op.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(path)
            } else {
                @Suppress("DEPRECATION")
                canvas.clipPath(path, Region.Op.DIFFERENCE)
            }
            // Drawing after the clip leaves the path area untouched, so whatever lies beneath
            // shows through the hole.
            fsSuperDraw_189ed8ed5ed795b7b7fda02f0aace7c4(canvas)
            val currentBorderColor = borderColor
            // A border color of 0 means no border is drawn, and 0 is also the initial color.
            if (currentBorderColor != UNSET_VALUE) {
                borderPaint.color = currentBorderColor

                val targetBounds = targetBounds
                if (targetBounds != null) {
                    canvas.drawRoundRect(
                        targetBounds.left.toFloat(),
                        targetBounds.top.toFloat(),
                        targetBounds.right.toFloat(),
                        targetBounds.bottom.toFloat(),
                        radius,
                        radius,
                        borderPaint
                    )
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Refreshes the hole from the target's position just before drawing, through the onPreDraw
        // helper.
        onPreDraw {
            targetView?.let { updateHighlight(it.left, it.top, it.right, it.bottom) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Re-reads the target's edges on every measure pass of this view.
        targetView?.let { updateHighlight(it.left, it.top, it.right, it.bottom) }
    }

    // Skips the regular drawing while FullStory records this draw call.
    fun fsSuperDraw_189ed8ed5ed795b7b7fda02f0aace7c4(canvas: Canvas) {
        if (FS.isRecordingDraw(this, canvas)) {
            return
        }
        super.draw(canvas)
    }

    companion object {
        private const val UNSET_VALUE = 0
    }
}
