package io.bratavo.voi.pendingPayments

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.account.SettingsState
import app.account.SettingsViewModel
import app.databinding.DebtPaymentsBindingBase
import app.resources.CurrencyAmount
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.settings.SettingsFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J35 from the start: deleting an account that owes a debt is refused; the refusal's pay action
 * opens the debt payment screen with the debt, and paying there charges the default card and
 * clears the debt.
 */
@RunWith(ManifestStartRunner::class)
class DebtPaymentScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500)) }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun debtIsPaidFromTheRefusedAccountDeletion() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000035", "debtor@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        component.sessionStore.get().requestProfileFetch()
        val riderId = server.riderIdOf("+46700000035")!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        server.payments.addCharge(StubPayments.Charge("charge-1", riderId, "DEBT", 1250, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = false))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings show once the rider's zone is known, from where the location client puts the rider.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.navController.navigate(R.id.settings_fragment)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment as SettingsFragment)[SettingsViewModel::class.java]
        idleUntil { settings.state.value is SettingsState.Loaded }
        settings.onDeleteAccountClicked()
        settings.onConfirmDeleteAccountClicked()

        // The refusal dialog's pay action opens the debt screen.
        val pay = activity.getString(2132017681)
        idleUntil {
            WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
                .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == pay } == true && node.config.getOrNull(SemanticsActions.OnClick) != null }
                ?.also { it.config[SemanticsActions.OnClick].action!!.invoke() } != null
        }
        idleUntil { host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment
        val binding = DataBindingUtil.getBinding<DebtPaymentsBindingBase>(screen.requireView())!!
        val total = component.resourceProvider.get().formatAmount(CurrencyAmount(1250, "SEK"))
        idleUntil { binding.titleText.text.toString() == total && binding.recyclerView.adapter?.itemCount == 1 }

        // Paying charges the default card at once and clears the debt on the screen.
        binding.actionButton.performClick()
        idleUntil { server.payments.charge("charge-1")!!.paid && binding.recyclerView.adapter?.itemCount == 0 }
        assertEquals("", binding.titleText.text.toString())
    }
}
