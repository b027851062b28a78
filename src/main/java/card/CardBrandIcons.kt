package card

import app.payment2.CardBrand2
import io.bratavo.voi.R

/** The logo of the card's brand; none while the brand is unknown. */
fun getBrandIconRes(cardType: CardBrand2): Int? = when (cardType) {
    CardBrand2.VISA -> R.drawable.payment_card_logo_visa
    CardBrand2.MASTERCARD -> R.drawable.payment_card_logo_mastercard
    CardBrand2.AMEX -> R.drawable.payment_card_logo_amex
    CardBrand2.UNION_PAY -> R.drawable.payment_card_logo_union_pay
    CardBrand2.UNKNOWN -> null
}
