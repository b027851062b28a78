/*
 * Pairs the referee's and referrer's bonus amounts as currency values.
 */
package app.obvador.compose

import app.resources.CurrencyAmount

data class ReferralCurrencyInfo(
    val refereeCurrencyAmount: CurrencyAmount,
    val referredByCurrencyAmount: CurrencyAmount,
)
