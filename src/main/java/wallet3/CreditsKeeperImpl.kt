package wallet3

import analytics.BrazeUserAttributes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.flow3.throttle
import app.geo.AreaStatusProvider
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import wallet2.WalletCredit
import wallet2.WalletCreditDetails

class CreditsKeeperImpl(
    globalCoroutineScope: CoroutineScope,
    private val geoData: AreaStatusProvider,
    private val backend: BackendApi,
    private val braze: BrazeUserAttributes,
) : CreditsKeeper {

    /**
     * Starts at 0.0, so observers see a formatted zero until the first successful fetch.
     */
    private val balance = MutableLiveData(0.0)
    private val credits = MutableLiveData(emptyList<WalletCreditDetails>())

    override val creditsList: MutableLiveData<List<WalletCreditDetails>> = credits

    // Mapped once, so every caller observes the same formatted balance
    private val formattedBalance: LiveData<String> =
        balance.map { amount ->
            geoData.locator.formatCurrency(amount)
        }

    override fun getBalance(): LiveData<String> = formattedBalance

    override fun refresh() {
        refreshSignal.submit(Unit)
    }

    private suspend fun getCredits(): Result2<WalletCredit> {
        // Only a success updates balance, credits and the Braze attribute; a failed fetch leaves
        // the previous values in place. Assigning LiveData value must happen on the main thread.
        return backend.fetchLocations().peekSuccess {
            balance.value = it.credit
            credits.value = it.creditDetails

            braze.setBalance(it.credit)
        }
    }

    /**
     * refresh() only submits a signal; the fetch itself runs in the global scope, not in the
     * caller's.
     */
    private val refreshSignal = globalCoroutineScope.throttle {
        getCredits()
    }
}
