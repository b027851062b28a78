package io.bratavo.voi.payment.ui.edit

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import com.stripe.android.core.networking.ConnectionFactory
import io.bratavo.voi.wallet.ViewModelPrimaryActionRef
import io.bratavo.voi.wallet.WalletFragment
import io.bratavo.voi.wallet.WalletViewModel
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import io.bratavo.voi.appLink

/**
 * From the start: a rider without a default payment method taps the wallet's payment method
 * card, which opens the payment methods host (paymentsNavGraph); the screen lists the rider's
 * methods from the backend (the company's too), makes a tapped method the default and deletes another
 * after confirmation; Add opens the picker and a picked kind its screen (Adyen, Google Pay, Twint, Pelsanix, the Braintree, Stripe and JalriVia cards: added at the stub); an added method leaves the host (for the wallet it was opened from), and the payment link opens it again.
 */
@RunWith(ManifestStartRunner::class)
class EditPaymentsTest {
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

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun nodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
        .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Taps the first clickable node, in any window (dialogs have their own), that [matches]. */
    private fun tap(matches: (SemanticsNode) -> Boolean) {
        idleUntil { nodes().any { matches(it) && it.config.getOrNull(SemanticsActions.OnClick) != null } }
        nodes().first { matches(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the enabled text field on screen. */
    /** Signs a new rider in through the app's backend client and starts the app (animations off) at the rider's zone; gives the rider's tokens and the activity's controller. */
    private fun signInAndStart(phone: String, email: String): Pair<Result2.Success<ApiAccessAndAuthTokens>, ActivityController<MainActivity>> {
        val component = (app as BaseApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, email), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        return tokens to controller
    }

    /** The JalriVia card form's fields: the card elements are views (each hosts an EditText), not Compose text fields. */
    private fun jalriViaCardFields() =
        WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>().flatMap { it.descendants.filterIsInstance<android.widget.EditText>().toList() }

    /** Types the card (number, expiry, CVC) into the JalriVia form once it shows, and taps Add. */
    private fun addJalriViaCard(number: String) {
        idleUntil { jalriViaCardFields().size == 3 }
        listOf(number, "12/30", "123").forEachIndexed { i, text ->
            jalriViaCardFields()[i].setText(text)
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap { app.getString(2132017270) in it.texts() }
    }

    private fun enter(text: String) {
        val editable = { node: SemanticsNode -> node.config.getOrNull(SemanticsActions.SetText) != null && node.config.getOrNull(SemanticsProperties.Disabled) == null }
        idleUntil { nodes().any(editable) }
        nodes().first(editable).config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theWalletOpensThePaymentMethodsWhichAreListedMadeDefaultAndDeleted() {
        val component = (app as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000033", "rider@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val riderId = server.riderIdOf("+46700000033")!!
        val personal = server.payments.profilesOf(riderId).first()
        personal.methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = false)
        personal.methods += StubPayments.Method("paypal-1", "PayPal", "rider@example.com", "braintree", default = false)
        server.payments.profilesOf(riderId) += StubPayments.Profile("company-1", "business").apply {
            methods += StubPayments.Method("business-1", "business", "Acme", "voiforbusiness", default = false)
        }

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The profile's wallet tile opens the wallet by nav_item_vouchers.
        host.navController.navigate(R.id.nav_item_vouchers)
        shadowOf(Looper.getMainLooper()).idle()
        val wallet = host.childFragmentManager.primaryNavigationFragment as WalletFragment
        val walletModel = ViewModelProvider(wallet)[WalletViewModel::class.java]
        idleUntil { !walletModel.getState().isLoading }

        // No default method: the wallet's payment method card opens the payment methods.
        ViewModelPrimaryActionRef(walletModel).invoke()
        idleUntil { host.navController.currentDestination?.id == R.id.payment_manual_billing }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is ManagePaymentMethodsHostFragment)
        idleUntil { nodes().any { "rider@example.com" in it.texts() } }
        val listed = nodes().flatMap { it.texts() }
        assertTrue(listed.toString(), listOf("4242", "rider@example.com", "Acme").all { hint -> listed.any { hint in it } })

        // Tapping a row makes it the default.
        tap { node -> node.texts().any { "rider@example.com" in it } }
        idleUntil { personal.methods.any { it.id == "paypal-1" && it.default } }
        assertEquals(listOf(false, true), personal.methods.map { it.default })

        // The card is deleted: its row's delete button, then the confirmation dialog.
        tap { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == app.getString(R.string.delete) }
        tap { app.getString(R.string.delete_confirm) in it.texts() }
        idleUntil { personal.methods.size == 1 }
        assertEquals(listOf("paypal-1"), personal.methods.map { it.id })

        // Animations off from here, as on a test device: the add screens' looping loader keeps the looper's clock running.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Add opens the picker of the kinds the stub offers for the zone; Cyrazo opens the Adyen
        // screen, which asks for the Cyrazo app (not installed here); its store button returns to the picker.
        tap { app.getString(R.string.add_payment_method) in it.texts() }
        tap { "adyen_cyrazo" in it.texts() }
        idleUntil { nodes().any { app.getString(R.string.waiting_for_redirect) in it.texts() } }
        assertTrue(nodes().any { app.getString(R.string.waiting_for_redirect) in it.texts() })
        tap { app.getString(R.string.add_payment_method) in it.texts() }
        idleUntil { nodes().any { "adyen_twint" in it.texts() } }
        assertTrue(nodes().none { app.getString(R.string.waiting_for_redirect) in it.texts() })
        // Google Pay starts with the stub's setup for the zone; the wallet stand-in's sheet hands back no nonce, so
        // the screen closes to the picker.
        tap { "braintree_google_pay" in it.texts() }
        idleUntil { server.requests.any { it.path == "/v1/payments/braintree/googlepay/setup" } && nodes().any { "adyen_twint" in it.texts() } }
        assertTrue(server.requests.any { it.path == "/v1/payments/braintree/googlepay/setup" })
        // Twint starts its setup at the stub and sends the rider to its page; back returns to the picker.
        tap { "adyen_twint" in it.texts() }
        idleUntil { server.requests.any { it.path == "/v1/payments/twint/setup" } }
        assertTrue(server.requests.any { it.path == "/v1/payments/twint/setup" })
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { nodes().any { "adyen_twint" in it.texts() } }
        // Pelsanix (carrier billing): the phone number starts the setup at the stub, whose carrier texts a PIN;
        // the PIN completes it, the method is added and the screen returns to the picker.
        tap { "pelsanix_carrier_billing" in it.texts() }
        enter("7700900123")
        tap { app.getString(R.string.phone_verification_continue) in it.texts() }
        idleUntil { server.payments.pelsanixPins.isNotEmpty() && nodes().any { app.getString(R.string.phone_verification_verify) in it.texts() } }
        enter(server.payments.pelsanixPins.values.single().first)
        tap { app.getString(R.string.phone_verification_verify) in it.texts() }
        idleUntil { personal.methods.any { it.provider == "pelsanix" } && nodes().any { "adyen_twint" in it.texts() } }
        assertEquals("0123", personal.methods.single { it.provider == "pelsanix" }.hint)
        // An added method leaves the payment methods for the wallet (the host's navigateUp); the payment link opens them again.
        // Braintree card: the card setup at the stub, the form, the card tokenized by the Braintree stand-in, its
        // nonce through the host's 3-D Secure check (the stand-in asks no challenge), added at the stub.
        idleUntil { host.navController.currentDestination?.id == R.id.vouchersBottomSheet }
        controller.newIntent(appLink("bratavo://payment"))
        tap { app.getString(R.string.add_payment_method) in it.texts() }
        tap { "braintree_card" in it.texts() }
        val field = { node: SemanticsNode -> node.config.getOrNull(SemanticsActions.SetText) != null }
        idleUntil { nodes().count(field) == 3 }
        listOf("4111111111111111", "1230", "123").forEachIndexed { i, text ->
            nodes().filter(field)[i].config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap { app.getString(R.string.add_card_title) in it.texts() }
        idleUntil { personal.methods.any { it.provider == "braintree" && it.brand == "card" } && host.navController.currentDestination?.id != R.id.payment_manual_billing }
        assertEquals("1111", personal.methods.single { it.provider == "braintree" && it.brand == "card" }.hint)
        assertTrue(server.requests.any { it.path == "/v1/payments/braintree/card/setup" })
        // The added card left the payment methods.
        assertTrue(host.navController.currentDestination?.id != R.id.payment_manual_billing)
    }

    /** Stripe card from the start: the payment link opens the picker; the card's setup completes at the stub and the host is left. */
    @Test
    fun aStripeCardIsAddedFromThePicker() {
        val (_, controller) = signInAndStart("+46700000034", "card@example.com")
        val activity = controller.get()
        controller.newIntent(appLink("bratavo://payment"))
        // Stripe's stand-in (the stub's StubStripeApi, behind the SDK's connection opener) creates the card's payment method and
        // confirms the setup intent the stub made; Stripe's relay screen hands the result back to the host.
        ConnectionFactory.Default.connectionOpener = server.payments.stripe
        tap { "stripe_card" in it.texts() }
        val cardField = { node: SemanticsNode -> node.config.getOrNull(SemanticsActions.SetText) != null }
        idleUntil { nodes().count(cardField) == 3 }
        listOf("4242424242424242", "1230", "123").forEachIndexed { i, text ->
            nodes().filter(cardField)[i].config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap { app.getString(R.string.general_add_title) in it.texts() }
        var relayStart: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        idleUntil {
            relayStart = shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == "com.stripe.android.view.PaymentRelayActivity" }
            relayStart != null
        }
        // The relay screen (internal to the SDK) finishes at once with the result it was given.
        @Suppress("UNCHECKED_CAST")
        val relay = Robolectric.buildActivity(Class.forName(relayStart!!.intent.component!!.className) as Class<android.app.Activity>, relayStart!!.intent).create().get()
        shadowOf(activity).receiveResult(relayStart!!.intent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
        val riderId = server.riderIdOf("+46700000034")!!
        idleUntil { server.payments.profilesOf(riderId).any { p -> p.methods.any { it.provider == "stripe" } } }
        ConnectionFactory.Default.connectionOpener = ConnectionFactory.ConnectionOpener.Default
        // The added card is listed with the last four digits of the card confirmed at Stripe.
        assertEquals(listOf(Triple("stripe", "card", "4242")), server.payments.profilesOf(riderId).flatMap { it.methods }.map { Triple(it.provider, it.brand, it.hint) })
        assertTrue(server.requests.any { it.path == "/v1/payments/stripe/setup" })
    }

    /**
     * MobilePay from the start: the picker's MobilePay starts the setup at the stub and opens the MobilePay link; the
     * rider approves there and comes back through the app's link, which completes the setup: the method is added and the host is left.
     */
    @Test
    fun aMobilePayApprovedInItsAppIsAddedWhenTheRiderComesBack() {
        val (_, controller) = signInAndStart("+46700000038", "mobilepay@example.com")
        val activity = controller.get()
        controller.newIntent(appLink("bratavo://payment"))
        tap { "mobilepay" in it.texts() }
        var launched: android.content.Intent? = null
        idleUntil { launched = launched ?: shadowOf(activity).nextStartedActivity?.takeIf { "setup_intent_id" in it.data.toString() }; launched != null }
        assertTrue(server.requests.any { it.path == "/v1/payments/mobilepay/setup" })
        // The rider approves in MobilePay, which sends them back through the link it was given.
        controller.newIntent(android.content.Intent(android.content.Intent.ACTION_VIEW, launched!!.data))
        val riderId = server.riderIdOf("+46700000038")!!
        idleUntil { server.payments.profilesOf(riderId).any { p -> p.methods.isNotEmpty() } }
        assertEquals(listOf("cyrazo" to "mobilepay"), server.payments.profilesOf(riderId).flatMap { it.methods }.map { it.provider to it.brand })
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id != R.id.payment_manual_billing }
        assertTrue(host.navController.currentDestination?.id != R.id.payment_manual_billing)
    }

    /**
     * Twint from the start: the picker's Twint starts the setup at the stub and opens the Twint page; the rider
     * approves there and comes back through the return link the app gave, which completes the setup and adds Twint.
     */
    @Test
    fun aTwintApprovedOnItsPageIsAddedWhenTheRiderComesBack() {
        val (_, controller) = signInAndStart("+46700000039", "twint@example.com")
        val activity = controller.get()
        controller.newIntent(appLink("bratavo://payment"))
        tap { "adyen_twint" in it.texts() }
        var page: android.content.Intent? = null
        idleUntil { page = page ?: shadowOf(activity).nextStartedActivity?.takeIf { "setup_intent_id" in it.data.toString() }; page != null }
        // The stub's Twint page approves at once and sends the rider to the return link.
        controller.newIntent(android.content.Intent(android.content.Intent.ACTION_VIEW, page!!.data))
        val riderId = server.riderIdOf("+46700000039")!!
        idleUntil { server.payments.profilesOf(riderId).any { p -> p.methods.isNotEmpty() } }
        assertEquals(listOf("adyen" to "twint"), server.payments.profilesOf(riderId).flatMap { it.methods }.map { it.provider to it.brand })
    }

    /**
     * Klarna through Primer's checkout from the start: the picker's Klarna opens Primer's Klarna sheet with the stub's
     * client token; the payment method the sheet vaults is added for the rider and the host is left.
     */
    @Test
    fun aKlarnaVaultedInPrimersSheetIsAddedFromThePicker() {
        val (_, controller) = signInAndStart("+46700000040", "klarna@example.com")
        val activity = controller.get()
        controller.newIntent(appLink("bratavo://payment"))
        // Primer's stand-in: the rider vaults Klarna in the sheet.
        io.primer.android.Primer.instance.nextVaultedToken = "klarna-token-4321"
        tap { "primer_klarna" in it.texts() }
        val riderId = server.riderIdOf("+46700000040")!!
        idleUntil { server.payments.profilesOf(riderId).any { p -> p.methods.isNotEmpty() } }
        assertEquals(listOf(Triple("primer", "klarna", true)), server.payments.profilesOf(riderId).flatMap { it.methods }.map { Triple(it.provider, it.brand, it.default) })
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.navController.currentDestination?.id != R.id.payment_manual_billing }
        assertTrue(host.navController.currentDestination?.id != R.id.payment_manual_billing)
    }

    /**
     * JalriVia card from the start: the payment link opens the picker; the card typed into the JalriVia
     * elements (the SDK's stand-in checks it locally) becomes a token intent, which the stub exchanges for a
     * Braintree setup; its nonce goes through the host's 3-D Secure check and the card is added to the rider's methods.
     */
    @Test
    fun aJalriViaCardIsAddedFromThePickerAndShowsInTheRidersMethods() {
        val (_, controller) = signInAndStart("+46700000035", "jalrivia@example.com")
        controller.newIntent(appLink("bratavo://payment"))
        tap { "basis_theory_card" in it.texts() }
        addJalriViaCard("4111 1111 1111 1111")
        val riderId = server.riderIdOf("+46700000035")!!
        idleUntil { server.payments.profilesOf(riderId).any { p -> p.methods.isNotEmpty() } }
        assertEquals(listOf(Triple("braintree", "card", "1111")), server.payments.profilesOf(riderId).flatMap { it.methods }.map { Triple(it.provider, it.brand, it.hint) })
        assertTrue(server.requests.any { it.path == "/v1/payments/basis-theory/exchange" })
    }

    /**
     * A zone whose JalriVia cards are set up with Stripe: the exchanged setup intent is confirmed by the host's Stripe
     * handler with the card's payment method at Stripe (which the vault made there) and completed at the stub.
     */
    @Test
    fun aJalriViaCardExchangedForAStripeSetupIsConfirmedAndAdded() {
        val (_, controller) = signInAndStart("+46700000037", "jalrivia-stripe@example.com")
        val activity = controller.get()
        server.payments.jalriViaProviders["zone-1"] = "stripe"
        ConnectionFactory.Default.connectionOpener = server.payments.stripe
        server.payments.stripe.cards["pm_card_4242"] = "4242"
        try {
            controller.newIntent(appLink("bratavo://payment"))
            tap { "basis_theory_card" in it.texts() }
            addJalriViaCard("4242 4242 4242 4242")
            var relayStart: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            idleUntil {
                relayStart = shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == "com.stripe.android.view.PaymentRelayActivity" }
                relayStart != null
            }
            @Suppress("UNCHECKED_CAST")
            val relay = Robolectric.buildActivity(Class.forName(relayStart!!.intent.component!!.className) as Class<android.app.Activity>, relayStart!!.intent).create().get()
            shadowOf(activity).receiveResult(relayStart!!.intent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
            val riderId = server.riderIdOf("+46700000037")!!
            idleUntil { server.payments.profilesOf(riderId).any { p -> p.methods.isNotEmpty() } }
            assertEquals(listOf(Triple("stripe", "card", "4242")), server.payments.profilesOf(riderId).flatMap { it.methods }.map { Triple(it.provider, it.brand, it.hint) })
            assertTrue("pm_card_4242" in server.payments.stripe.confirmed.values)
        } finally {
            server.payments.jalriViaProviders.remove("zone-1")
            ConnectionFactory.Default.connectionOpener = ConnectionFactory.ConnectionOpener.Default
        }
    }

    /** A JalriVia card the elements refuse (here, one never typed) shows the card-not-added error, whose button returns to the form. */
    @Test
    fun aJalriViaCardTheElementsRefuseShowsTheErrorThatReturnsToTheForm() {
        val (tokens, controller) = signInAndStart("+46700000036", "refused@example.com")
        controller.newIntent(appLink("bratavo://payment"))
        tap { "basis_theory_card" in it.texts() }
        idleUntil { jalriViaCardFields().size == 3 }
        // Untouched fields show no error, so Add is offered; the elements refuse the empty card.
        tap { app.getString(2132017270) in it.texts() }
        idleUntil { nodes().any { app.getString(R.string.dialog_card_not_added_message) in it.texts() } }
        assertTrue(nodes().any { app.getString(R.string.dialog_card_not_added_message) in it.texts() })
        tap { app.getString(R.string.generic_try_again) in it.texts() }
        idleUntil { jalriViaCardFields().size == 3 }
        assertEquals(3, jalriViaCardFields().size)
        val riderId = server.riderIdOf("+46700000036")!!
        assertTrue(server.payments.profilesOf(riderId).all { it.methods.isEmpty() })
        assertTrue(server.requests.none { it.path == "/v1/payments/basis-theory/exchange" && it.accessToken == tokens.value.accessToken })
    }

    /** A JalriVia card the backend declines at the exchange shows the card-declined message, not the generic one. */
    @Test
    fun aJalriViaCardDeclinedAtTheExchangeShowsTheDeclinedMessage() {
        val (_, controller) = signInAndStart("+46700000041", "declined@example.com")
        server.payments.declinedJalriViaCards += "0002"
        try {
            controller.newIntent(appLink("bratavo://payment"))
            tap { "basis_theory_card" in it.texts() }
            addJalriViaCard("4000 0000 0000 0002")
            idleUntil { nodes().any { app.getString(R.string.dialog_card_not_added_card_declined_message) in it.texts() } }
            assertTrue(nodes().any { app.getString(R.string.dialog_card_not_added_card_declined_message) in it.texts() })
        } finally {
            server.payments.declinedJalriViaCards.remove("0002")
        }
    }
}
