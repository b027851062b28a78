// A stand-in for the card inputs of the JalriVia elements SDK (com.jalrivia.elements.view), which no
// registry serves: only the members the app calls. Each is a TextElement that checks its value
// locally as it is typed: the card number by its length and Luhn check (reporting the brand its
// first digits name), the expiration date as MM/YY not in the past, the security code by the length
// the card's brand asks (4 digits for American Express, else 3).
package com.jalrivia.elements.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.jalrivia.elements.event.ChangeEvent
import com.jalrivia.elements.event.EventDetails
import com.jalrivia.elements.model.ElementValueReference
import com.jalrivia.elements.service.JalriViaElements
import java.util.Calendar

/** The element's value as typed, without the spaces or slash a rider may type. */
internal val TextElement.digits: String
    get() = (0 until childCount).firstNotNullOfOrNull { getChildAt(it) as? EditText }?.text?.toString().orEmpty().filter { it.isDigit() }

class CardNumberElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextElement(context, attrs) {
    private var elements: JalriViaElements? = null

    fun setJalriViaElements(elements: JalriViaElements) {
        this.elements = elements
    }

    /** The brand the number's first digits name, as the SDK spells it, or null while none is known. */
    val cardBrand: String? get() = brandOf(digits)

    override fun isValueValid(value: String): Boolean {
        val number = value.filter { it.isDigit() }
        return number.length in 12..19 && luhn(number)
    }

    override fun createChangeEvent(value: String): ChangeEvent {
        val event = super.createChangeEvent(value)
        val brand = brandOf(value.filter { it.isDigit() }) ?: return event
        return event.copy(details = listOf(EventDetails("cardBrand", brand)))
    }

    internal companion object {
        fun luhn(number: String): Boolean = number.reversed()
            .mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }
            .sum() % 10 == 0

        fun brandOf(number: String): String? = when {
            number.startsWith("4") -> "visa"
            number.startsWith("34") || number.startsWith("37") -> "american-express"
            number.take(2).toIntOrNull() in 51..55 || number.take(4).toIntOrNull() in 2221..2720 -> "mastercard"
            number.startsWith("6011") || number.startsWith("65") -> "discover"
            number.startsWith("35") -> "jcb"
            number.startsWith("36") || number.take(3).toIntOrNull() in 300..305 -> "diners-club"
            number.startsWith("62") -> "unionpay"
            else -> null
        }
    }
}

class CardExpirationDateElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextElement(context, attrs) {

    /** The month typed, two digits. */
    fun month(): ElementValueReference = ElementValueReference(this) { it.take(2) }

    /** The year typed, four digits. */
    fun year(): ElementValueReference = ElementValueReference(this) { "20" + it.drop(2).take(2) }

    override fun isValueValid(value: String): Boolean {
        val digits = value.filter { it.isDigit() }
        if (digits.length != 4) return false
        val month = digits.take(2).toInt()
        val year = 2000 + digits.drop(2).toInt()
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        return month in 1..12 && (year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1))
    }
}

class CardVerificationCodeElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextElement(context, attrs) {
    private var cardNumberElement: CardNumberElement? = null

    /** The card whose brand sets the code's length. */
    fun setCardNumberElement(element: CardNumberElement) {
        cardNumberElement = element
    }

    override fun isValueValid(value: String): Boolean {
        val digits = value.filter { it.isDigit() }
        val length = if (cardNumberElement?.cardBrand == "american-express") 4 else 3
        return digits.length == length && digits.length == value.length
    }
}
