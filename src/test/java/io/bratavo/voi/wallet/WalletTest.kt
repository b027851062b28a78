/*
 * Builds a real WalletViewModel against the rig's stub backend, with real credits and vouchers
 * keepers. Each dependency the path should not touch is a proxy that throws on any call, so a test
 * fails loudly if that dependency is reached. The zone is a bare ZoneInfo that holds only an id, a
 * currency and an exchange rate. The first test traces credits into formatted money and expiry
 * rows, then redeems a voucher code twice. The second feeds action URIs to the view model and
 * counts the pricing-preference requests the server saw.
 */
package io.bratavo.voi.wallet

import analytics.BrazeUserAttributes
import analytics.EventTracker
import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.feature.config.FeatureRegistry
import app.payment.button.EmbedAction
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.payment3.PaymentManager
import app.resources.CurrencyAmount
import app.resources.ResourceProvider
import app.result.Result2
import app.subscription.PassKeeper
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubPayments
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import location.LocationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import voucher.VoucherFeatureAvailability
import wallet.voucher.VouchersKeeperImpl
import wallet3.CreditsKeeperImpl

/**
 * The wallet shows the rider's credits from the server as money of the zone, with a row per
 * grant once one expires; a voucher code redeemed in the wallet joins the rider's vouchers, and
 * the same code again is refused with the "already redeemed" message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rig = BackendTestRig()

    /**
     * Proxy.newProxyInstance accepts only interfaces, so T must be one. Every call, including
     * equals, hashCode and toString, throws IllegalStateException naming the method.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /**
     * Delegating to the throwing proxy means only the three overridden methods may be used.
     * Amounts print as raw minor units plus the code, so 2500 and SEK give "2500 SEK", and
     * getCurrencyName returns the same text.
     */
    private val resources = object : ResourceProvider by unused<ResourceProvider>() {
        override fun getString(resId: Int) = app.getString(resId)
        override fun formatAmount(amount: CurrencyAmount) = "${amount.centsAmount} ${amount.currencyCode}"
        override fun getCurrencyName(currencyAmount: CurrencyAmount) = formatAmount(currencyAmount)
    }

    /** The rider's zone: its id, currency and credits exchange rate are read on this path. */
    private fun zone(): ZoneInfo {
        // allocateInstance creates the ZoneInfo without running any constructor, so every field
        // but the three set below keeps its JVM default of null, 0 or false.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val zone = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ZoneInfo::class.java) as ZoneInfo
        // Each name must match a declared ZoneInfo field, or getDeclaredField throws
        // NoSuchFieldException; each value must also fit that field's type.
        mapOf("zoneId" to "zone-1", "currencyCode" to "SEK", "creditsExchangeRate" to 100.0).forEach { (name, value) ->
            ZoneInfo::class.java.getDeclaredField(name).apply { isAccessible = true }.set(zone, value)
        }
        return zone
    }

    @After
    fun close() = rig.close()

    /**
     * Unlike a loop that gives up quietly, this throws "timed out" after 30 seconds. Each pass
     * drains the main looper so work posted on Dispatchers.Main runs, then sleeps 10 ms so backend
     * calls on other threads can finish.
     */
    private fun awaitThat(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun creditsShowAndAVoucherCodeIsRedeemedOnce() {
        rig.signIn("+46700000036")
        val riderId = rig.server.riderIdOf("+46700000036")!!
        // The two grants total 25 credits: 15 with an expiry date and 10 with none.
        rig.server.payments.creditsOf(riderId) += listOf(
            StubPayments.Credit(15, "2027-01-31T12:00:00Z"),
            StubPayments.Credit(10, null),
        )
        rig.server.payments.voucherCodes["SPRING"] =
            StubPayments.Voucher("voucher-1", "Spring rides", "Two free unlocks", "ride", "available", 1_800_000_000_000L)

        val geo = object : AreaStatusProvider by unused<AreaStatusProvider>() {
            val zoneState = MutableLiveData(zone())
            override fun getState() = zoneState
        }
        val braze = object : BrazeUserAttributes by unused<BrazeUserAttributes>() {
            override fun setBalance(balance: Double) = Unit
        }
        // SupervisorJob keeps a failure in one keeper's coroutine from cancelling the other's.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val credits = CreditsKeeperImpl(scope, geo, rig.backend, braze)
        val vouchers = VouchersKeeperImpl(scope, rig.backend)
        val wallet = WalletViewModel(
            SavedStateHandle(), unused<PaymentManager>(), unused<PassKeeper>(), resources, Dispatchers.Main, geo,
            vouchers, credits, unused<EventTracker>(), rig.backend, unused<FeatureRegistry>(), unused<LocationProvider>(),
        )

        // 25 credits at 100 minor units each; each grant gets a row once one of them expires.
        credits.refresh()
        awaitThat { wallet.getState().creditExpiryRows.isNotEmpty() }
        // 25 credits times the zone's rate of 100 gives 2500 minor units, so the text is "2500
        // SEK".
        assertEquals("2500 SEK", wallet.getState().creditValue)
        val expiryLabel = app.getString(R.string.wallet_voucher_expiry_date_text)
        // The dated grant of 15 becomes 1500 and is paired with the label and the date part of its
        // timestamp; the undated grant of 10 becomes 1000 with an empty expiry.
        assertEquals(listOf("1500 SEK" to "$expiryLabel 2027-01-31", "1000 SEK" to ""),
            wallet.getState().creditExpiryRows.map { it.amount to it.expiry })

        runBlocking {
            // The first validation of a code the server knows redeems it and succeeds with Unit.
            assertEquals(Result2.success(Unit), vouchers.validateVoucher("SPRING", "zone-1"))
            val (availability, held) = vouchers.getVouchers().getOrThrow()
            assertEquals(VoucherFeatureAvailability.AVAILABLE, availability)
            assertEquals(listOf("Spring rides"), wallet.toVoucherUiModels(held).map { it.title })
            assertEquals(1, vouchers.getAvailableCount())

            // The same code again comes back as a failure. Its error is cast to BackendException,
            // which throws ClassCastException if the backend returns another error type.
            // handleError maps it onto the redeem-code view state's message.
            val again = vouchers.validateVoucher("SPRING", "zone-1") as Result2.Failure
            wallet.handleError(WalletViewModel.VoucherException.RedeemCodeException(again.error as BackendException))
        }
        assertEquals(app.getString(R.string.wallet_error_already_redeemed), wallet.getState().redeemCodeViewState.errorMessage)
    }

    @Test
    fun paygPricingPreferenceChosenInThePaygDocumentReachesTheBackend() {
        rig.signIn("+46700000037")
        val riderId = rig.server.riderIdOf("+46700000037")!!
        val geo = object : AreaStatusProvider by unused<AreaStatusProvider>() {
            // Unlike in the first test, each getState call here returns a new LiveData.
            override fun getState() = MutableLiveData(zone())
        }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val wallet = WalletViewModel(
            SavedStateHandle(), unused<PaymentManager>(), unused<PassKeeper>(), resources, Dispatchers.Main, geo,
            VouchersKeeperImpl(scope, rig.backend), CreditsKeeperImpl(scope, geo, rig.backend, unused<BrazeUserAttributes>()),
            unused<EventTracker>(), rig.backend, rig.features, unused<LocationProvider>(),
        )
        val onEmbedAction = ViewModelEventRef(wallet)

        // An action without the chosen option is no pricing choice: nothing is sent.
        onEmbedAction(EmbedAction.ActionUri("app://payg/actions/set-payg-pricing-preference"))
        // Only this URI carries selected_option, so it alone should send a request.
        onEmbedAction(EmbedAction.ActionUri("app://payg/actions/set-payg-pricing-preference?selected_option=per_minute"))
        awaitThat { rig.server.payments.paygPricingPreference[riderId] != null }
        assertEquals("per_minute", rig.server.payments.paygPricingPreference[riderId])
        // One request in total shows that the URI without an option sent nothing, while the one
        // with an option sent exactly one.
        assertEquals(1, rig.paths().count { it == "/v1/payments/payg/pricing-preference" })
    }
}
