/*
 * Inflates a button-and-progress layout into itself and forwards taps on its action button to a
 * caller-supplied retryCallback.
 */
package io.bratavo.voi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.ButtonProgressBinding

class NetworkAndServerErrorView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
) {
    private val binding: ButtonProgressBinding
    /**
     * Defaults to a no-op. The click listener reads this property on each tap, so a later
     * reassignment takes effect.
     */
    var retryCallback: () -> Unit = {}

    init {
        binding = ButtonProgressBinding.inflate(LayoutInflater.from(context), this, true)
        binding.actionButton.setOnClickListener { retryCallback() }
    }
}
