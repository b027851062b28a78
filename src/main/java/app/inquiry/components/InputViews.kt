package app.inquiry.components

import android.widget.TextView
import app.inquiry.binding.TextFieldFormBinding
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator

/**
 * The government ID NFC scan's views, as ScreenRenderer tags its wrapper with them: the card access
 * number and document number fields, the birth and expiration date fields, the launch and tips
 * buttons, and the message view.
 */
internal class InputViews(
    val cardAccessNumberLayout: TextInputLayout,
    val documentNumberLayout: TextInputLayout,
    val dateOfBirthField: TextFieldFormBinding,
    val expirationDateField: TextFieldFormBinding,
    val launchButton: ButtonWithLoadingIndicator,
    val tipsButton: ButtonWithLoadingIndicator,
    val messageView: TextView
)
