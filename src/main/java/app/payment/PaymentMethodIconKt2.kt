package app.payment

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.payment.PaymentMethod as PaymentMethod2

/**
 * Loads this method's drawable as a vector, so it can only be called during composition.
 */
@Composable
fun PaymentMethod2.paymentMethodVector(): ImageVector {
    val resId = paymentMethodIconResId()
    return ImageVector.vectorResource(resId)
}

@Composable
@DrawableRes
fun PaymentMethod2.paymentMethodIconResId(): Int {
    // This when has no else branch, so adding a PaymentMethod2 value fails compilation until it is
    // given a drawable here.
    return when (this) {
        PaymentMethod2.AMEX -> R.drawable.brand_amex
        PaymentMethod2.BANCONTACT -> R.drawable.brand_bancontact
        PaymentMethod2.CREDIT_CARD -> R.drawable.brand_credit_card
        PaymentMethod2.PELSANIX -> R.drawable.brand_pelsanix
        PaymentMethod2.GOOGLE_PAY -> R.drawable.brand_google_pay
        PaymentMethod2.KLARNA -> R.drawable.brand_klarna
        PaymentMethod2.MAESTRO -> R.drawable.brand_maestro
        PaymentMethod2.MASTERCARD -> R.drawable.brand_mastercard
        PaymentMethod2.MOBILEPAY -> R.drawable.brand_mobile_pay
        PaymentMethod2.PAYPAL -> R.drawable.brand_paypal
        PaymentMethod2.TWINT -> R.drawable.brand_twint
        PaymentMethod2.UNION_PAY -> R.drawable.brand_union_pay
        PaymentMethod2.CYRAZO -> R.drawable.brand_cyrazo
        PaymentMethod2.VISA -> R.drawable.brand_visa
    }
}
