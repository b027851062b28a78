/*
 * Draws a row of at most ten dots that tracks which item of a RecyclerView is the first fully
 * visible one. setup rebuilds the dots and re-registers a PageIndicatorScrollListener. It then
 * syncs the current position through updateSelectionFromRecycler, which reads the
 * LinearLayoutManager and passes the position to setIndicatorAsSelected. That method lights one
 * dot and dims the rest. selectedPosition caches the last highlighted position so that repeated
 * reports of the same item skip the redraw.
 */
package io.bratavo.voi.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinearContainerBinding
import io.bratavo.voi.R
import app.ui.support.PageIndicatorScrollListener

class RecyclerViewPageIndicator(context: Context, attrs: AttributeSet) : FrameLayout(
    context,
    attrs,
    0,
) {
    private val activeAlpha: Float
    private val inactiveAlpha: Float = 0.05f
    private val maxDots: Int = 10
    private val binding: LinearContainerBinding = LinearContainerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * -1 never equals a real position, so the first selection always passes the change check.
     */
    private var selectedPosition = -1
    private val scrollListener: PageIndicatorScrollListener = PageIndicatorScrollListener(this)

    init {
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.RecyclerViewPageIndicator, 0, 0)) {
            // Reads the first attribute of the RecyclerViewPageIndicator styleable, falling back
            // to 0.3. The finally block recycles the TypedArray even if reading throws.
            activeAlpha = try {
                getFloat(0, 0.3f)
            } finally {
                recycle()
            }
        }
    }

    private fun setIndicatorAsSelected(position: Int) {
        if (position != selectedPosition) {
            // Positions past the last dot clamp to it: with 10 dots, position 14 lights index 9.
            val offsetPosition = minOf(position, maxDots - 1)

            binding.layout.children.forEachIndexed { index, view ->
                view.alpha = when (index == offsetPosition) {
                    true -> activeAlpha
                    else -> inactiveAlpha
                }
            }

            selectedPosition = position
        }
    }

    /**
     * Does nothing unless the layout manager is a LinearLayoutManager that reports a fully visible
     * item. A result of -1 is filtered out, which leaves the previous dot lit.
     */
    fun updateSelectionFromRecycler(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()?.takeIf { it >= 0 }
            ?.let { selectedPosition ->
                setIndicatorAsSelected(selectedPosition)
            }
    }

    fun setPageChangeCallback(pageChangeCallback: PageChangeCallback?) {
    }

    fun setup(recyclerView: RecyclerView, amountOfPages: Int) {
        with(binding) {
            layout.removeAllViews()
            // With 25 pages only 10 dots are built; with 0 pages none are.
            repeat(minOf(amountOfPages, maxDots)) {
                ImageView(context).also { image ->
                    image.setImageResource(R.drawable.unavailable_circle)
                    image.alpha = inactiveAlpha
                    // The margins are set only after addView, because the cast below needs the
                    // layout params the image receives when it is added.
                    layout.addView(image)

                    (image.layoutParams as? MarginLayoutParams)?.also { param ->
                        TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, context.resources.displayMetrics)
                            .toInt()
                            .also {
                                param.marginStart = it
                                param.marginEnd = it
                            }
                    }
                }
            }
        }

        with(scrollListener) {
            // Removing before adding keeps repeated setup calls from registering the listener
            // twice.
            recyclerView.removeOnScrollListener(this)
            selectedPosition = -1
            recyclerView.addOnScrollListener(this)
        }

        // Highlights the current position right away instead of waiting for a scroll.
        updateSelectionFromRecycler(recyclerView)

        // With one page or none the row is hidden, even though dots may already have been built.
        visibility = when {
            amountOfPages <= 1 -> View.GONE
            else -> View.VISIBLE
        }
    }

    interface PageChangeCallback
}
