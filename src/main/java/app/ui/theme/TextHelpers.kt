/*
 * Text helpers for Compose screens: a currency formatter with a plain fallback, a string extension
 * that bolds matched substrings, a LiveData-to-state bridge, and two builders that wrap link text
 * in a string annotation for tap lookup.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.LiveData
import app.navigation2.findRanges
import app.resources.CurrencyAmount
import java.text.NumberFormat
import java.util.Currency

/**
 * Formats cents with the default locale's currency pattern and the amount's currency, and whole
 * amounts drop the fraction: e.g. 1500 USD cents gives "$15" in a US locale, while 1550 gives
 * "$15.50". If the code is rejected, the fallback is the raw value and code, e.g. "15.5 XYZ".
 */
fun formatPrice(amount: CurrencyAmount): String {
    val locale  = amount.currencyCode
    val total = amount.centsAmount
    try {
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(locale)
        if (total % 100 == 0) format.minimumFractionDigits = 0
        return format.format(total.toFloat()/100)
    } catch (e: Exception) {
        return "${total.toFloat()/100} $locale"
    }
}

fun String.highlight(
    highlights: Array<String>,
    style: SpanStyle = SpanStyle(fontWeight = FontWeight.W700),
    ignoreCase: Boolean = false
): AnnotatedString =
    AnnotatedString(
        this,
        buildList {
            highlights
                .forEach { h -> addAll(this@highlight.findRanges(h, ignoreCase)) }
        }.map { range ->
            AnnotatedString.Range(style, start = range.first, end = range.last + 1)
        }
    )

@Composable
fun <T> LiveData<T>.rememberLiveState() = requireNotNull(this.value).let {
    observeAsState(it)
}

@Composable
fun linkText(url: String, linkText: String, color: Color = Colors.black): AnnotatedString =
    buildAnnotatedString {
        // Pushed before the style and popped after it, the annotation spans exactly linkText.
        pushStringAnnotation(tag = "CLICKABLE_TAG", annotation = url)
        withStyle(
            SpanStyle(
                color = color,
                fontWeight = FontWeight.W700,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(linkText)
        }
        pop()
    }

/**
 * A link of the group ride terms: [title] drawn in [color], annotated "URL" with [url], the tag the terms' text looks up
 * on a tap. Written from GroupRidesTermsScreen's calls (the title first, then the link, is our reading).
 */
fun makeLinksClickable(title: String, url: String, color: Color): AnnotatedString =
    buildAnnotatedString {
        pushStringAnnotation(tag = "URL", annotation = url)
        withStyle(SpanStyle(color = color, textDecoration = TextDecoration.Underline)) {
            append(title)
        }
        pop()
    }
