/*
 * Keeps the wallet balance and credit details in LiveData and refreshes them from the backend.
 * refresh only submits to a throttled signal on the global scope, and that signal runs getCredits.
 * A successful fetch writes the balance and credits and pushes the balance to braze. A failed
 * fetch leaves the old values in place.
 */
package wallet3

import analytics.BrazeUserAttributes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.flow3.ThrottledSuspending
import app.geo.ZoneSpeedLimits
import app.geo.AreaStatusProvider
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import scopes.throttledSuspending
import wallet2.WalletCredit
import wallet2.WalletCreditDetails

class CreditsKeeperImpl(
    globalCoroutineScope: CoroutineScope,
    private val geoData: AreaStatusProvider,
    private val backend: BackendApi,
    private val braze: BrazeUserAttributes,
) : CreditsKeeper {

    /**
     * Observers see 0.0 and an empty list until the first successful fetch.
     */
    private val balance = MutableLiveData(0.0)
    private val credits = MutableLiveData(emptyList<WalletCreditDetails>())

    override fun getCreditsList(): LiveData<List<WalletCreditDetails>> = credits

    // Mapped once, so every caller observes the same balance. Without a current zone the amount
    // stays raw; with one it becomes money of the zone.
    private val formattedBalance: LiveData<CreditsKeeper.Amount> =
        balance.map { amount ->
            val zone = geoData.getState().value
            if (zone != null) {
                CreditsKeeper.Amount.CurrencyAmount(ZoneSpeedLimits.toSpeedLimit(zone, amount.toFloat()))
            } else {
                CreditsKeeper.Amount.RawAmount(amount)
            }
        }

    override fun getBalance(): LiveData<CreditsKeeper.Amount> = formattedBalance

    override fun refresh() {
        refreshSignal.submit(Unit)
    }

    private suspend fun getCredits(): Result2<WalletCredit> {
        return backend.fetchWalletCredits().also { result ->
            (result as? Result2.Success)?.value?.let {
                // Setting value goes through LiveData.setValue, which is allowed only on the main
                // thread, so getCredits must run there.
                balance.value = it.credit
                credits.value = it.creditDetails

                braze.setBalance(it.credit)
            }
        }
    }

    /**
     * Both lambda arguments are ignored, and each throttled run just performs one fetch.
     */
    private val refreshSignal: ThrottledSuspending<Unit> = globalCoroutineScope.throttledSuspending { _, _ ->
        getCredits()
    }
}
