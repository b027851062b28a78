package app.inquiry.components

import android.widget.TextView
import app.inquiry.binding.TextFieldFormBinding
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator

/**
 * Two parallel field groups, each a layout, form binding and button, share one message view.
 */
internal class InputViews(
    val firstLayout: TextInputLayout,
    val secondLayout: TextInputLayout,
    val firstState: TextFieldFormBinding,
    val secondState: TextFieldFormBinding,
    val firstButton: ButtonWithLoadingIndicator,
    val secondButton: ButtonWithLoadingIndicator,
    val messageView: TextView
)
