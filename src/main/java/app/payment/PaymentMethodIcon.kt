package app.payment

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

/**
 * Loads this method's drawable as a vector, so it can only be called during composition.
 */
@Composable
fun PaymentMethod.paymentMethodVector(): ImageVector {
    val resId = paymentMethodIconResId()
    return ImageVector.vectorResource(resId)
}

@Composable
@DrawableRes
fun PaymentMethod.paymentMethodIconResId(): Int {
    // This when has no else branch, so adding a PaymentMethod value fails compilation until it is
    // given a drawable here.
    return when (this) {
        PaymentMethod.AMEX -> R.drawable.brand_amex
        PaymentMethod.BANCONTACT -> R.drawable.brand_bancontact
        PaymentMethod.CREDIT_CARD -> R.drawable.brand_credit_card
        PaymentMethod.PELSANIX -> R.drawable.brand_pelsanix
        PaymentMethod.GOOGLE_PAY -> R.drawable.brand_google_pay
        PaymentMethod.KLARNA -> R.drawable.brand_klarna
        PaymentMethod.MAESTRO -> R.drawable.brand_maestro
        PaymentMethod.MASTERCARD -> R.drawable.brand_mastercard
        PaymentMethod.MOBILEPAY -> R.drawable.brand_mobile_pay
        PaymentMethod.PAYPAL -> R.drawable.brand_paypal
        PaymentMethod.TWINT -> R.drawable.brand_twint
        PaymentMethod.UNION_PAY -> R.drawable.brand_union_pay
        PaymentMethod.CYRAZO -> R.drawable.brand_cyrazo
        PaymentMethod.VISA -> R.drawable.brand_visa
    }
}
