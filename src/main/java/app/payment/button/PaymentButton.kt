package app.payment.button

import android.content.Context
import android.view.View
import com.google.android.gms.wallet.button.PayButton
import kotlin.Unit
import paybutton.PayButtonSetup

/**
 * Sealed, so an exhaustive when must handle both button variants.
 */
sealed interface PaymentButton {
  data class ApplePayButton(
    val onPress: () -> Unit,
    val height: Int?,
  ) : PaymentButton

  data class GooglePayButton(
    val onPress: () -> Unit,
    val height: Int?,
  ) : PaymentButton {
    /** The platform Google Pay button, calling onPress when clicked. */
    fun createView(context: Context): View =
      PayButton(context).also { PayButtonSetup.setupPayButton(it, onPress) }

    /** height is a minimum height in dp; without one the button keeps its own height. */
    fun update(view: View) {
      height?.let { view.minimumHeight = (it * view.resources.displayMetrics.density).toInt() }
    }
  }
}
