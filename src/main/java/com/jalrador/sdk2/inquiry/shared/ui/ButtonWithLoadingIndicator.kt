/*
 * A frame that stacks a progress bar over a PersonaMaterialButton and shows the spinner in place
 * of the button's label while loading. Each constructor inflates the progress layout, adds the
 * button beneath it and tints the spinner; setIsLoading and setEnabled both end in
 * updateLoadingState, and text and clicks go to the inner button.
 */
package com.jalrador.sdk2.inquiry.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import app.inquiry.binding.ProgressButtonBinding
import com.google.android.material.button.MaterialButton

internal class ButtonWithLoadingIndicator : FrameLayout {
    /**
     * Initialised before any constructor body runs, so the progress bar is already a child when
     * createButton inserts the button.
     */
    private val binding: ProgressButtonBinding =
        ProgressButtonBinding.inflate(LayoutInflater.from(context), this)
    private val button: PersonaMaterialButton
    private var loading = false

    constructor(context: Context, @StyleRes styleAttr: Int) : super(context) {
        button = createButton(styleAttr)
        applyProgressTint()
    }

    constructor(context: Context) : super(context) {
        button = createButton(0)
        applyProgressTint()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        button = createButton(0)
        applyProgressTint()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        button = createButton(0)
        applyProgressTint()
    }

    private fun createButton(@StyleRes styleAttr: Int): PersonaMaterialButton {
        val button = if (styleAttr == 0) {
            PersonaMaterialButton(context)
        } else {
            PersonaMaterialButton(context, null, styleAttr)
        }

        // Index 0 puts the button first in drawing order, so the progress bar draws on top of it.
        addView(button, 0)
        return button
    }

    private fun applyProgressTint() {
        // The tint is read once, from the button's text color at construction.
        getProgressBar().indeterminateTintList = ColorStateList.valueOf(
            button.currentTextColor
        )
    }

    private fun updateLoadingState() {
        if (loading) {
            // A zero text scale hides the label without clearing it, so getText still returns the
            // text.
            button.textScaleX = 0f
            getProgressBar().visibility = View.VISIBLE
        } else {
            button.textScaleX = 1f
            getProgressBar().visibility = View.GONE
        }
    }

    fun getButton(): MaterialButton {
        return button
    }

    fun getProgressBar(): ProgressBar {
        return binding.progressBar as ProgressBar
    }

    fun getText() = button.text

    override fun setEnabled(enabled: Boolean) {
        if (enabled == isEnabled) {
            return
        }
        super.setEnabled(enabled)
        button.isEnabled = enabled
        updateLoadingState()
    }

    fun setIsLoading(isLoading: Boolean) {
        if (isLoading == loading) {
            return
        }
        loading = isLoading
        // The activated state mirrors loading, so state-based drawables on the button can react to
        // it.
        button.isActivated = loading

        updateLoadingState()
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // The listener is set on the inner button, not on this frame.
        button.setOnClickListener(onClickListener)
    }

    fun setText(value: CharSequence) {
        button.text = value
    }
}
