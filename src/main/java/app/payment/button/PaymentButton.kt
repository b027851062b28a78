package app.payment.button

import kotlin.Unit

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
  ) : PaymentButton
}
