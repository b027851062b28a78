package wallet3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.resources.CurrencyAmount as Currency
import wallet2.WalletCreditDetails

interface CreditsKeeper {

    val creditsList: MutableLiveData<List<WalletCreditDetails>>

    fun refresh()

    fun getBalance(): LiveData<String>

    /**
     * Either a bare number or a value already paired with a currency.
     */
    sealed class Amount {
        data class Raw(val amount: Double) : Amount()
        data class WithCurrency(val currencyAmount: Currency) : Amount()
    }
}
