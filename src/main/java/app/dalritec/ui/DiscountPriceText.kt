/*
 * Builds a price label showing the discounted amount, preceded by the struck-through base amount
 * whenever the two differ.
 */
package app.dalritec.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import app.resources.CurrencyAmount
import app.ride.PriceComponent
import app.ui.theme.formatPrice

fun formatDiscountedPrice(priceComponent: PriceComponent, currencyCode: String): AnnotatedString {
    val builder = AnnotatedString.Builder()
    val baseAmount = priceComponent.baseAmount
    val discountedAmount = priceComponent.discountedAmount
    // Equal amounts yield a single price. Base 500 and discounted 400 yield "500 400" (each
    // formatted in the currency), with the first struck through.
    if (discountedAmount != baseAmount) {
        // Original price is shown struck through before the discounted one
        val spanStyle = SpanStyle(color = Color.d, textDecoration = TextDecoration.LineThrough)
        val styleIndex = builder.pushStyle(spanStyle)
        try {
            builder.append(formatPrice(CurrencyAmount(baseAmount, currencyCode)))
            builder.append(" ")
        } finally {
            // Popping in finally closes the strike-through span even if formatting throws, so it
            // never spreads onto the discounted price.
            builder.pop(styleIndex)
        }
    }
    builder.append(formatPrice(CurrencyAmount(discountedAmount, currencyCode)))
    return builder.toAnnotatedString()
}
