/*
 * Contract for wallet credits and a balance exposed as LiveData, where the balance is either a raw
 * number or a currency amount.
 */
package wallet3

import androidx.lifecycle.LiveData
import app.resources.CurrencyAmount as Currency
import wallet2.WalletCreditDetails

interface CreditsKeeper {

    fun getCreditsList(): LiveData<List<WalletCreditDetails>>

    fun refresh()

    fun getBalance(): LiveData<Amount>

    sealed class Amount {
        data class RawAmount(val amount: Double) : Amount()
        data class CurrencyAmount(val currencyAmount: Currency) : Amount()
    }
}
